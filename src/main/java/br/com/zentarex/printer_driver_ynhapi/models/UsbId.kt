package br.com.zentarex.printer_driver_ynhapi.models

/** Identidade USB passiva — apenas dados */
public data class UsbId(
    val vid: Int,
    val pid: Int,
)
