// Stand-in for the PAX device API (not served by any registry): the ASCII font the driver selects.
package com.pax.dal.entity;

public enum EFontTypeAscii {
    FONT_8_16
}
