/*
 * Keeps a live StateFlow list of USB printers, matched by vendor and product id against the
 * PrinterValidated defaults, plus built-in PAX or Sunmi entries chosen from the DeviceClassifier
 * profile. A full scan of UsbManager.deviceList rebuilds the list. After that, a dynamically
 * registered receiver adds an entry on attach and drops it on detach. It also updates
 * hasPermission when the system's permission reply arrives. Every list change runs on an IO
 * coroutine under stateMutex, which also guards pendingDevices, the devices still waiting for that
 * reply. startMonitoring registers the receiver before scanning, and dispose unregisters it and
 * cancels the scope, so the instance starts no new work afterwards.
 */
package br.com.zentarex.fastdevautomacao.device

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import br.com.zentarex.printer_driver_api.models.PrinterInstalled
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Repositório de monitoramento de dispositivos USB para identificar impressoras automaticamente
 * e gerenciar suas permissões USB.
 */
class PrinterRepository(private val context: Context) {

    /**
     * ACTION_USB_PERMISSION is both the action on the permission PendingIntent and an action in
     * the receiver's filter, so the two must stay equal or replies are never seen.
     */
    companion object {
        private const val TAG = "PrinterRepository"
        private const val ACTION_USB_PERMISSION = "br.com.zentarex.fastdevautomacao.USB_PERMISSION_REPO"
    }

    /**
     * SupervisorJob keeps one failed coroutine from cancelling the scope and its other broadcast
     * handlers.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Guards each read-modify-write of _printers and pendingDevices; the Mutex is not reentrant,
     * so code already inside withLock must not call a method that locks again.
     */
    private val stateMutex = Mutex()

    // Classifica o terminal (fabricante, marca e indícios do ambiente)
    private val classifier = DeviceClassifier(context)

    // Mapa com debounce para evitar detecção dupla de ATTACH
    private val attachDebounceMap = ConcurrentHashMap<String, Long>()

    // Lista mutável interna e exposta via Flow imutável
    private val _printers = MutableStateFlow<List<PrinterInstalled>>(emptyList())
    /**
     * Read-only view of _printers; collectors get a new list on every assignment to
     * _printers.value.
     */
    val printers: StateFlow<List<PrinterInstalled>> = _printers.asStateFlow()

    // Devices aguardando a resposta do usuário no prompt do sistema operacional
    private val pendingDevices = mutableMapOf<String, UsbDevice>()

    /**
     * Volatile so a value written on an IO thread is seen by calls from other threads, such as
     * startMonitoring and dispose.
     */
    @Volatile
    private var receiverRegistered = false

    /**
     * Receiver dinâmico para escutar o retorno das permissões do sistema,
     * além de mudanças de conectividade física.
     */
    private val dynamicUsbReceiver = object : BroadcastReceiver() {
        // Broadcasts without an action or without EXTRA_DEVICE are dropped before any coroutine
        // starts.
        override fun onReceive(ctx: Context, intent: Intent) {
            val action = intent.action ?: return
            val device: UsbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE) ?: return

            // Each broadcast is handled in its own IO coroutine, off the receiver's thread;
            // stateMutex keeps their list changes from interleaving.
            scope.launch {
                when (action) {
                    ACTION_USB_PERMISSION -> {
                        val granted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)
                        handlePermissionResult(device, granted)
                    }
                    UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                        val now = System.currentTimeMillis()
                        // The debounce is keyed by deviceName, and a missing entry reads as 0, so
                        // the first attach always passes. Attaches at 5000 and 5600 ms: 600 ≤
                        // 1000, so the second is dropped; a third at 6200 gives 1200 and is
                        // processed.
                        val lastAttach = attachDebounceMap[device.deviceName] ?: 0L
                        // Evita processar o mesmo ATTACH se for chamado em menos de 1 segundo
                        if (now - lastAttach > 1000L) {
                            Log.i(TAG, "Dynamic ATTACH: ${device.manufacturerName ?: device.deviceName}")
                            attachDebounceMap[device.deviceName] = now
                            handleDeviceAttached(device)
                        } else {
                            Log.d(TAG, "Ignorando ATTACH rápido duplicado para: ${device.deviceName}")
                        }
                    }
                    // Detach is not debounced and leaves the debounce entry in place, so a
                    // reattach within one second of the last processed attach is still dropped.
                    UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                        Log.i(TAG, "Dynamic DETACH: ${device.manufacturerName ?: device.deviceName}")
                        handleDeviceDetached(device)
                    }
                }
            }
        }
    }

    // -------------------------------------------------------------------------
    // Tratamento de Estados de Conexão in-memory
    // -------------------------------------------------------------------------

    private suspend fun handlePermissionResult(device: UsbDevice, granted: Boolean) {
        if (granted) {
            Log.i(TAG, "Impressora permitida pelo Android: ${device.manufacturerName ?: device.deviceName}")
        } else {
            Log.w(TAG, "Permissão USB negada para: ${device.manufacturerName ?: device.deviceName}")
        }

        stateMutex.withLock {
            // The id must match the "vendorId:productId:deviceName" format built in attach and
            // scan, for example 1208:514:/dev/bus/usb/001/004, or no entry is updated.
            val uniqueId = "${device.vendorId}:${device.productId}:${device.deviceName}"
            // Only the matching entry changes; if the device was detached first, nothing matches
            // and the list stays as it was, while the pending entry is removed either way.
            _printers.value = _printers.value.map { printer ->
                if (printer.uniqueId == uniqueId) {
                    printer.copy(hasPermission = granted)
                } else {
                    printer
                }
            }
            pendingDevices.remove(device.deviceName)
        }
    }

    /**
     * Loads the defaults on every attach; devices whose vendor and product pair is not listed
     * return before the lock is taken.
     */
    private suspend fun handleDeviceAttached(device: UsbDevice) {
        val usbManager = context.getSystemService(Context.USB_SERVICE) as? UsbManager ?: return
        val validatedMap = PrinterValidated.loadDefaults().associateBy { it.vendorId to it.productId }
        val validated = validatedMap[device.vendorId to device.productId] ?: return // Ignore non-printers

        // Name order: non-blank suggestionName, then non-blank manufacturerName, then "No Name".
        val displayName = validated.suggestionName?.takeIf { it.isNotBlank() }
            ?: device.manufacturerName?.takeIf { it.isNotBlank() }
            ?: "No Name"

        val uniqueId = "${device.vendorId}:${device.productId}:${device.deviceName}"
        // Permission is read before locking, so the request below depends on this snapshot.
        val hasPermission = usbManager.hasPermission(device)

        stateMutex.withLock {
            // A repeated attach of an id already listed changes nothing and asks for no
            // permission.
            if (_printers.value.none { it.uniqueId == uniqueId }) {
                // printerIndex and printerInstalledPosition take the lowest index no listed
                // printer holds. With 0 and 2 listed, the new printer gets 1.
                val freeIndex = generateSequence(0) { it + 1 }.first { i -> _printers.value.none { it.printerIndex == i } }
                val printerInstalled = PrinterInstalled(
                    printerIndex = freeIndex,
                    vendorId = device.vendorId,
                    productId = device.productId,
                    uniqueId = uniqueId,
                    manufacturerName = displayName,
                    printerInstalledPosition = freeIndex,
                    qrcodeModeEnable = validated.qrcodeModeEnable,
                    internalDriverValidated = validated.internalDriverValidated,
                    codePage = validated.codePage,
                    charset = validated.charset,
                    isConnected = true,
                    hasPermission = hasPermission
                )
                // The list is replaced, never mutated in place, so printers emits the new value.
                _printers.value = _printers.value + printerInstalled

                // Se ainda não tiver permissão concedida, solicita de forma assíncrona
                if (!hasPermission) {
                    // Recorded before the request so handlePermissionResult can clear it when the
                    // reply arrives.
                    pendingDevices[device.deviceName] = device
                    requestPermissionAsync(usbManager, device)
                }
            }
        }
    }

    /**
     * Virtual entries start with "VIRTUAL:" and never equal a device id, so a detach never removes
     * them.
     */
    private suspend fun handleDeviceDetached(device: UsbDevice) {
        stateMutex.withLock {
            val uniqueId = "${device.vendorId}:${device.productId}:${device.deviceName}"
            val wasRemoved = _printers.value.any { it.uniqueId == uniqueId }
            if (wasRemoved) {
                _printers.value = _printers.value.filter { it.uniqueId != uniqueId }
                pendingDevices.remove(device.deviceName)
            }
        }
    }

    // -------------------------------------------------------------------------
    // Solicitação de Permissão USB
    // -------------------------------------------------------------------------

    private fun requestPermissionAsync(usbManager: UsbManager, device: UsbDevice) {
        // Registering before the request makes sure the reply broadcast has a receiver.
        ensureReceiverRegistered()

        // Using deviceId as the request code gives each device its own PendingIntent.
        // FLAG_UPDATE_CURRENT reuses the one for the same device. It is mutable, so the system can
        // add EXTRA_DEVICE and EXTRA_PERMISSION_GRANTED to the reply, and explicit to this app's
        // package, as a mutable PendingIntent must be on recent Android versions.
        val permissionIntent = PendingIntent.getBroadcast(
            context,
            device.deviceId,
            Intent(ACTION_USB_PERMISSION).setPackage(context.packageName),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        Log.d(TAG, "Solicitando permissão USB para: ${device.manufacturerName ?: device.deviceName}")
        usbManager.requestPermission(device, permissionIntent)
    }

    /**
     * Escaneia a lista do UsbManager e solicita permissões de forma assíncrona para as impressoras físicas.
     */
    fun discoverAndRequestPermissions() {
        // Without UsbManager nothing is launched and printers keeps its current value.
        val usbManager = context.getSystemService(Context.USB_SERVICE) as? UsbManager ?: run {
            Log.w(TAG, "UsbManager não disponível neste dispositivo.")
            return
        }

        // The scan replaces the whole list: entries for devices no longer in deviceList are
        // dropped, and indices are renumbered.
        scope.launch {
            // Carrega a lista de impressoras pré-validadas
            val validatedMap = PrinterValidated.loadDefaults().associateBy { it.vendorId to it.productId }
            val connectedDevices = usbManager.deviceList.values

            val newPrinters = mutableListOf<PrinterInstalled>()

            stateMutex.withLock {
                // Only matched printers advance the index: unknown, printer, printer in deviceList
                // order gives 0 and 1.
                var index = 0
                for (device in connectedDevices) {
                    val validated = validatedMap[device.vendorId to device.productId]

                    // Só considera dispositivos presentes na lista pré-validada
                    if (validated != null) {
                        val displayName = validated.suggestionName?.takeIf { it.isNotBlank() }
                            ?: device.manufacturerName?.takeIf { it.isNotBlank() }
                            ?: "No Name"

                        val uniqueId = "${device.vendorId}:${device.productId}:${device.deviceName}"
                        val hasPermission = usbManager.hasPermission(device)

                        val printerInstalled = PrinterInstalled(
                            printerIndex = index,
                            vendorId = device.vendorId,
                            productId = device.productId,
                            uniqueId = uniqueId,
                            manufacturerName = displayName,
                            printerInstalledPosition = index,
                            qrcodeModeEnable = validated.qrcodeModeEnable,
                            internalDriverValidated = validated.internalDriverValidated,
                            codePage = validated.codePage,
                            charset = validated.charset,
                            isConnected = true,
                            hasPermission = hasPermission
                        )
                        newPrinters.add(printerInstalled)
                        index++

                        // Guarda o dispositivo caso ainda não tenha permissão concedida
                        if (!hasPermission) {
                            // pendingDevices is not cleared before the scan, so devices left
                            // pending by earlier attaches stay in it.
                            pendingDevices[device.deviceName] = device
                        }
                    }
                }

                // Mescla a lista mapeada com impressoras virtuais/builtin
                _printers.value = injectVirtualPrinters(newPrinters)

                // Solicita as permissões pendentes
                if (pendingDevices.isNotEmpty()) {
                    ensureReceiverRegistered()
                    for (entry in pendingDevices.entries) {
                        requestPermissionAsync(usbManager, entry.value)
                    }
                } else if (newPrinters.isEmpty()) {
                    // Logged only when the scan matched no USB printer and nothing is pending;
                    // virtual printers may still be in the list.
                    Log.w(TAG, "Nenhuma impressora pré-validada encontrada no Fallback list.")
                }
            }
        }
    }

    /**
     * Registra o Receiver dinâmico do USB para acompanhar conexões físicas e retornos de permissões.
     */
    private fun ensureReceiverRegistered() {
        if (receiverRegistered) return
        val filter = IntentFilter().apply {
            addAction(ACTION_USB_PERMISSION)
            addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
            addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        }
        // Not exported, so other apps cannot send broadcasts to this receiver, while the
        // permission reply reaches it through this app's own PendingIntent.
        ContextCompat.registerReceiver(context, dynamicUsbReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        receiverRegistered = true
    }

    /**
     * The receiver is registered first so attaches that happen during the scan are not missed.
     */
    fun startMonitoring() {
        ensureReceiverRegistered()
        discoverAndRequestPermissions()
    }

    private fun safeUnregisterReceiver() {
        if (!receiverRegistered) return
        // runCatching absorbs the exception unregisterReceiver throws when the receiver is not
        // registered, so the flag is always reset.
        runCatching { context.unregisterReceiver(dynamicUsbReceiver) }
        receiverRegistered = false
    }

    /**
     * The receiver is removed before the scope is cancelled, so late broadcasts do not try to
     * launch on a cancelled scope.
     */
    fun dispose() {
        safeUnregisterReceiver()
        pendingDevices.clear()
        attachDebounceMap.clear()
        scope.cancel()
    }

    /**
     * Copies the USB list and appends built-in printers detected from the classifier profile; each
     * is added at most once, checked by uniqueId.
     */
    private fun injectVirtualPrinters(current: MutableList<PrinterInstalled>): List<PrinterInstalled> {
        val profile = classifier.classify()
        val result = current.toMutableList()

        // Verifica e adiciona o sub-sistema PAX Nativo
        val isPax = profile.manufacturer.contains("pax", ignoreCase = true) ||
                    profile.brand.contains("pax", ignoreCase = true) ||
                    profile.hints.contains("HAS_PAX_ENV")
        // The PAX entry needs no USB permission, so it is created with vendorId and productId 0,
        // hasPermission true and isConnected true.
        if (isPax) {
            val paxNativeId = "VIRTUAL:PAX:INTERNAL"
            if (result.none { it.uniqueId == paxNativeId }) {
                result.add(
                    PrinterInstalled(
                        printerIndex = 99,
                        vendorId = 0,
                        productId = 0,
                        uniqueId = paxNativeId,
                        manufacturerName = "${Build.MODEL.uppercase(Locale.ROOT)} (PAX Internal)",
                        printerInstalledPosition = 99,
                        qrcodeModeEnable = true,
                        internalDriverValidated = "NeptunePrinterDriver",
                        codePage = 0,
                        charset = "UTF-8",
                        isConnected = true,
                        hasPermission = true
                    )
                )
            }
        }

        // Checked independently of PAX, so a profile matching both gets both entries at indices 99
        // and 98.
        val isSunmi = profile.manufacturer.contains("sunmi", ignoreCase = true) ||
                    profile.brand.contains("sunmi", ignoreCase = true) ||
                    profile.hints.contains("HAS_SUNMI_PRINTER_SERVICE")
        if (isSunmi) {
            val sunmiNativeId = "VIRTUAL:SUNMI:INTERNAL"
            if (result.none { it.uniqueId == sunmiNativeId }) {
                result.add(
                    PrinterInstalled(
                        printerIndex = 98,
                        vendorId = 0,
                        productId = 0,
                        uniqueId = sunmiNativeId,
                        manufacturerName = "${Build.MODEL.uppercase(Locale.ROOT)} (Sunmi Internal)",
                        printerInstalledPosition = 98,
                        qrcodeModeEnable = true,
                        internalDriverValidated = "SunmiPrinterDriver",
                        codePage = 0,
                        charset = "UTF-8",
                        isConnected = true,
                        hasPermission = true
                    )
                )
            }
        }

        // Returns the USB printers first, followed by any virtual ones.
        return result
    }
}
