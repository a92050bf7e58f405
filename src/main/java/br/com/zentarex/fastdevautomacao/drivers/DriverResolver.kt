package br.com.zentarex.fastdevautomacao.drivers

import br.com.zentarex.fastdevautomacao.device.DeviceProfile

/**
 * Resolver responsável por escolher a CHAVE do driver a ser usado.
 * Ex.: "GeneralPrinterDriver", "NeptunePrinterDriver", "SunmiPrinterDriver".
 */
interface DriverResolver {
    /**
     * Returns only a key; the caller passes it to registry.create.
     */
    suspend fun resolve(profile: DeviceProfile, registry: DriverRegistry): String
}
