/*
 * Parameters of a drawer pulse; defaults are pin 0, t1 60, t2 120.
 */
package br.com.zentarex.printer_driver_api.models

data class DrawerPulse(
    val pin: Int = 0,
    val t1: Int = 60,
    val t2: Int = 120
)
