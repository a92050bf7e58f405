// Stand-in for the PAX device API (not served by any registry): the extended-code font the driver selects.
package com.pax.dal.entity;

public enum EFontTypeExtCode {
    FONT_16_16
}
