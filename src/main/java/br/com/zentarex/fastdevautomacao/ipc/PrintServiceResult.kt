/*
 * Carries the outcome of a print request across Android IPC as a Parcelable. Callers build it
 * through ok or fail, writeToParcel flattens the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. ok always sets code
 * "OK" and leaves the vendor fields at their defaults, while fail lets the caller set every field.
 */
package br.com.zentarex.fastdevautomacao.ipc

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

/**
 * Resultado simples do serviço de impressão para o app cliente.
 *
 * @param success  true em sucesso, false em falha
 * @param code     código padronizado (ex.: OK)
 * @param message  mensagem humana do resultado/erro
 * @param data     bundle opcional
 * @param vendorCode/vendorMessage/category campos extras se já houver enriquecimento
 * @param payloadJson JSON consolidado
 */
class PrintServiceResult(
    val success: Boolean,
    val code: String,
    val message: String,
    val data: Bundle? = null,

    // campos opcionais
    val vendorCode: Int = 0,
    val vendorMessage: String? = null,
    val category: String? = null,

    val payloadJson: String? = null
) : Parcelable {

    /**
     * Reads must match writeToParcel field for field. A null code or message becomes an empty
     * string, while the other strings stay nullable.
     */
    constructor(p: Parcel) : this(
        success = p.readInt() != 0,
        code = p.readString() ?: "",
        message = p.readString() ?: "",
        data = p.readBundle(PrintServiceResult::class.java.classLoader),
        vendorCode = p.readInt(),
        vendorMessage = p.readString(),
        category = p.readString(),
        payloadJson = p.readString()
    )

    fun getOk(): Boolean = success

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Boolean is written as an int, 1 or 0, and the constructor decodes any nonzero value
        // as true.
        dest.writeInt(if (success) 1 else 0)
        dest.writeString(code)
        dest.writeString(message)
        // The bundle is read back with this class's class loader.
        dest.writeBundle(data)
        dest.writeInt(vendorCode)
        dest.writeString(vendorMessage)
        dest.writeString(category)
        dest.writeString(payloadJson)
    }

    override fun describeContents(): Int = 0

    /**
     * The companion is named CREATOR so that Android's Parcelable lookup finds it as a static
     * field.
     */
    companion object CREATOR : Parcelable.Creator<PrintServiceResult> {
        override fun createFromParcel(p: Parcel): PrintServiceResult = PrintServiceResult(p)
        override fun newArray(size: Int): Array<PrintServiceResult?> = arrayOfNulls(size)

        @JvmStatic
        fun ok(
            message: String = "OK",
            data: Bundle? = null,
            payloadJson: String? = null
        ) = PrintServiceResult(
            success = true,
            code = "OK",
            message = message,
            data = data,
            payloadJson = payloadJson
        )

        @JvmStatic
        fun fail(
            code: String,
            message: String,
            vendorCode: Int = 0,
            vendorMessage: String? = null,
            category: String? = null,
            data: Bundle? = null,
            payloadJson: String? = null
        ) = PrintServiceResult(
            success = false,
            code = code,
            message = message,
            vendorCode = vendorCode,
            vendorMessage = vendorMessage,
            category = category,
            data = data,
            payloadJson = payloadJson
        )
    }
}
