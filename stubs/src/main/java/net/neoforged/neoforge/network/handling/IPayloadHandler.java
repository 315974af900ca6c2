/* Stand-in of NeoForge's class: handles one received payload. */
package net.neoforged.neoforge.network.handling;

public interface IPayloadHandler<T> {
    void handle(T payload, IPayloadContext context);
}
