package com.soldelio.jrhequines.entity.variant;

/**
 * Lets an entity expose its packed variant int and palette.
 */
public interface VariantHolder {

    int getVariantData();

    void setVariantData(int packed);

    HorseVariant.Palette variantPalette();
}
