/*
 * Defines the Binder IPC contract for a print service and both ends of its transport. On the
 * client, asInterface either returns the service object directly when it lives in the same
 * process, or wraps the remote IBinder in a Proxy. Each Proxy method writes the interface token
 * and its arguments into a Parcel and calls transact with that method's transaction code. On the
 * service side, Stub.onTransact checks the token, reads the arguments in the same order, calls the
 * concrete implementation and writes an exception header plus the result. Nullable Parcelables
 * travel through the _Parcel helpers as a presence int followed by an optional payload. Default
 * answers every call with null, 0.0 or nothing.
 */
package br.com.zentarex.fastdevautomacao.ipc;

import android.os.Bundle;
import android.os.Parcel;

/**
 * Contrato IPC bindável do MDM Print Service (AIDL manual).
 *
 * <p>Cobre o ciclo de vida base ({@link #ping}, {@link #getServiceInfo},
 * {@link #getPrinterInfo}, {@link #getCapabilities}), a máquina de estados da
 * impressora ({@link #initialize}, {@link #connectDefault}, {@link #disconnect},
 * {@link #isConnected}, {@link #shutdown}), diagnóstico ({@link #getStatus},
 * {@link #getRawStatus}, {@link #clearError}, {@link #selfTest}), contadores
 * ({@link #getTotalPrinted}, {@link #resetTotalPrinted},
 * {@link #getAccumulatedPrinted}, {@link #resetAccumulatedPrinted}), setup do
 * modelo alvo ({@link #setPrinterSizeInches}, {@link #setCharset}, {@link #setCodePage}),
 * configuração de estilo padrão ({@link #setFont}, {@link #setDefaultTextStyle},
 * {@link #setAlign}, {@link #setBold}, etc.), impressão de baixo nível ({@link #beginTransaction},
 * {@link #commitTransaction}, {@link #flush}, {@link #feed}, {@link #cut}, etc.) e
 * impressão de alto nível ({@link #printText}, {@link #printLine},
 * {@link #printColumns}, {@link #printQrCode}, {@link #printBarcode1D}, {@link #printPdf417},
 * {@link #openCashDrawer}, {@link #beep}, {@link #storeNvLogoBytes}, {@link #printNvLogo},
 * {@link #sendEscPosRaw}, {@link #sendVendorCommand}, {@link #submitJobJsonEx}).
 *
 * <p>Os contadores retornam {@code double}, os callbacks não retornam nada e os
 * demais métodos retornam {@link PrintServiceResult}. Notificações assíncronas
 * chegam por {@link IPrintCallback}.
 */
public interface IMdmPrintService extends android.os.IInterface {

  /** Token de interface do serviço. */
  public static final String DESCRIPTOR = "br.com.zentarex.fastdevautomacao.ipc.IMdmPrintService";

  // ===== Informação / ciclo de vida base =====

  /** Health-check básico. @return {@link PrintServiceResult} de sucesso ou erro. */
  public PrintServiceResult ping() throws android.os.RemoteException;

  /** Informações do serviço. @return {@link PrintServiceResult} com as informações do serviço. */
  public PrintServiceResult getServiceInfo() throws android.os.RemoteException;

  /** Informações da impressora. @return {@link PrintServiceResult} com as informações da impressora. */
  public PrintServiceResult getPrinterInfo() throws android.os.RemoteException;

  /** Capacidades da impressora ativa. @return {@link PrintServiceResult} com as capacidades. */
  public PrintServiceResult getCapabilities() throws android.os.RemoteException;

  // ===== Lifecycle =====

  /** Localiza e prepara o hardware. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult initialize() throws android.os.RemoteException;

  /** Conecta à impressora padrão. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult connectDefault() throws android.os.RemoteException;

  /** Desconecta da impressora. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult disconnect() throws android.os.RemoteException;

  /** Sinaliza se a impressora está atualmente conectada. @return {@link PrintServiceResult} com o estado da conexão. */
  public PrintServiceResult isConnected() throws android.os.RemoteException;

  /** Encerra as conexões do serviço. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult shutdown() throws android.os.RemoteException;

  // ===== Diagnóstico =====

  /** Estado atual da impressora. @return {@link PrintServiceResult} com o status. */
  public PrintServiceResult getStatus() throws android.os.RemoteException;

  /** Status bruto da impressora. @return {@link PrintServiceResult} com o status bruto. */
  public PrintServiceResult getRawStatus() throws android.os.RemoteException;

  /** Limpa o estado de erro da impressora. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult clearError() throws android.os.RemoteException;

  /** Dispara o autoteste interno da impressora. @return {@link PrintServiceResult} de status do teste. */
  public PrintServiceResult selfTest() throws android.os.RemoteException;

  // ===== Contadores =====

  /** Total impresso. @return total impresso. */
  public double getTotalPrinted() throws android.os.RemoteException;

  /** Zera o contador total. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult resetTotalPrinted() throws android.os.RemoteException;

  /** Total acumulado impresso. @return total acumulado. */
  public double getAccumulatedPrinted() throws android.os.RemoteException;

  /** Zera o contador acumulado. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult resetAccumulatedPrinted() throws android.os.RemoteException;

  // ===== Setup do alvo =====

  /** Define o tamanho da impressora em polegadas. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult setPrinterSizeInches(int inchSize) throws android.os.RemoteException;

  /** Define o charset pelo nome. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult setCharset(String name) throws android.os.RemoteException;

  /** Define a página de código numérica. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult setCodePage(int codePage) throws android.os.RemoteException;

  /** Seleciona o charset internacional. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult setInternationalCharset(int charset) throws android.os.RemoteException;

  // ===== Estilo padrão =====

  /** Define a fonte padrão. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult setFont(Bundle style) throws android.os.RemoteException;

  /** Define o estilo de texto padrão. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult setDefaultTextStyle(Bundle style) throws android.os.RemoteException;

  /** Define o alinhamento global. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult setAlign(int align) throws android.os.RemoteException;

  /** Habilita/desabilita impressão invertida. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult setInvert(boolean enabled) throws android.os.RemoteException;

  /** Habilita/desabilita negrito. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult setBold(boolean on) throws android.os.RemoteException;

  /** Define o modo de sublinhado. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult setUnderline(int mode) throws android.os.RemoteException;

  /** Aplica a escala de largura/altura. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult setTextScale(boolean xScale, boolean yScale) throws android.os.RemoteException;

  /** Espaçamento entre linhas (dots). @return {@link PrintServiceResult} de status. */
  public PrintServiceResult setLineSpacing(int scale) throws android.os.RemoteException;

  /** Espaçamento entre palavras (dots). @return {@link PrintServiceResult} de status. */
  public PrintServiceResult setWordSpacing(int scale) throws android.os.RemoteException;

  /** Define o recuo esquerdo (dots). @return {@link PrintServiceResult} de status. */
  public PrintServiceResult setLeftIndent(int dots) throws android.os.RemoteException;

  /** Define a margem esquerda (dots). @return {@link PrintServiceResult} de status. */
  public PrintServiceResult setLeftMargin(int dots) throws android.os.RemoteException;

  /** Largura da região de impressão em dots. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult setPrintAreaWidth(int dots) throws android.os.RemoteException;

  /** Nível de cinza da impressão. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult setGrayLevel(int level) throws android.os.RemoteException;

  /** Densidade de impressão. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult setDensity(int density) throws android.os.RemoteException;

  /** Velocidade de impressão. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult setSpeed(int speed) throws android.os.RemoteException;

  /** Rotação da impressão. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult setRotation(int rotation) throws android.os.RemoteException;

  // ===== Transaction e comandos de baixo nivel =====

  /** Inicia uma transação de impressão. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult beginTransaction() throws android.os.RemoteException;

  /** Confirma a transação iniciada em {@link #beginTransaction}. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult commitTransaction() throws android.os.RemoteException;

  /** Descarta a transação em andamento. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult abortTransaction() throws android.os.RemoteException;

  /** Descarrega os comandos pendentes. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult flush() throws android.os.RemoteException;

  /** Imprime texto com o estilo informado. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult printText(String text, Bundle style) throws android.os.RemoteException;

  /** Imprime uma linha de texto. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult printLine(String text, Bundle style) throws android.os.RemoteException;

  /** Imprime colunas descritas em JSON. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult printColumns(String columnsJson, Bundle style, int availableWidthDots)
      throws android.os.RemoteException;

  /** Imprime uma imagem a partir de seus bytes. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult printBitmapBytes(byte[] imageBytes, Bundle options)
      throws android.os.RemoteException;

  /** Imprime QR Code. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult printQrCode(String data, Bundle options)
      throws android.os.RemoteException;

  /** Imprime código de barras 1D. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult printBarcode1D(String data, Bundle options)
      throws android.os.RemoteException;

  /** Imprime PDF417. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult printPdf417(String data, Bundle options)
      throws android.os.RemoteException;

  /** Avança N linhas. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult feed(int lines) throws android.os.RemoteException;

  /** Avança em pixels (dots). @return {@link PrintServiceResult} de status. */
  public PrintServiceResult feedDots(int dots) throws android.os.RemoteException;

  /** Força apenas o retorno de carro. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult carriageReturn() throws android.os.RemoteException;

  /** Emite o comando de corte. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult cut(int cutMode) throws android.os.RemoteException;

  /** Abre a gaveta de dinheiro. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult openCashDrawer(Bundle options) throws android.os.RemoteException;

  /** Consulta o status da gaveta. @return {@link PrintServiceResult} com o status da gaveta. */
  public PrintServiceResult getCashDrawerStatus() throws android.os.RemoteException;

  /** Toca o beep interno (N repetições × duração em ms). @return {@link PrintServiceResult} de status. */
  public PrintServiceResult beep(int times, int durationMs) throws android.os.RemoteException;

  /** Habilita/desabilita o modo página. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult enablePageMode(boolean enabled) throws android.os.RemoteException;

  /** Posicionamento absoluto (dots). @return {@link PrintServiceResult} de status. */
  public PrintServiceResult setAbsolutePosition(int dots) throws android.os.RemoteException;

  /** Posicionamento relativo (dots). @return {@link PrintServiceResult} de status. */
  public PrintServiceResult setRelativePosition(int dots) throws android.os.RemoteException;

  /** Desenha uma caixa. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult drawBox(int x, int y, int width, int height, int border)
      throws android.os.RemoteException;

  /** Imprime a página e sai do modo página. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult printPageAndExit() throws android.os.RemoteException;

  // ===== NV Logo, vendor commands e payload bruto =====

  /** Armazena bytes de imagem como NV Logo. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult storeNvLogoBytes(int slot, byte[] imageBytes)
      throws android.os.RemoteException;

  /** Imprime o NV Logo armazenado no slot informado. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult printNvLogo(int slot, int align) throws android.os.RemoteException;

  /** Remove todos os NV Logos armazenados. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult clearNvLogos() throws android.os.RemoteException;

  /** Envia ESC/POS bruto. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult sendEscPosRaw(byte[] payload) throws android.os.RemoteException;

  /** Forma binária para vendor commands. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult sendVendorCommand(byte[] payload) throws android.os.RemoteException;

  /** Forma de bundle para vendor commands estruturados. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult sendVendorBundle(String mdmCmd, Bundle data) throws android.os.RemoteException;

  /** Define a largura do papel em mm. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult setPaperWidth(int widthMm) throws android.os.RemoteException;

  /** Envia o conteúdo acumulado para a impressora. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult output() throws android.os.RemoteException;

  // ===== Job JSON =====

  /**
   * Executa um job descrito em JSON.
   *
   * @return {@link PrintServiceResult} de status.
   */
  public PrintServiceResult submitJobJsonEx(String jobJsonText, Bundle options)
      throws android.os.RemoteException;

  // ===== Multi-impressora =====

  /** Lista as impressoras disponíveis. @return {@link PrintServiceResult} com a lista. */
  public PrintServiceResult getAvailablePrinters() throws android.os.RemoteException;

  /** Seleciona a impressora pelo identificador. @return {@link PrintServiceResult} de status. */
  public PrintServiceResult selectPrinter(String uniqueId) throws android.os.RemoteException;

  // ===== Callbacks =====

  /** Registra um callback de eventos do serviço. */
  public void registerCallback(IPrintCallback callback) throws android.os.RemoteException;

  /** Remove um callback previamente registrado. */
  public void unregisterCallback(IPrintCallback callback) throws android.os.RemoteException;

  /** Implementação padrão que não faz nada. */
  public static class Default implements IMdmPrintService {
    /**
     * Default has no Binder behind it, so asBinder yields null; marshalling it with
     * writeStrongInterface would send a null binder rather than a usable reference.
     */
    @Override public android.os.IBinder asBinder() { return null; }
    /**
     * Every PrintServiceResult method of Default returns null, so code that falls back to Default
     * must treat a null result as "no answer" rather than as success or failure.
     */
    @Override public PrintServiceResult ping() throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult getServiceInfo() throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult getPrinterInfo() throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult getCapabilities() throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult initialize() throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult connectDefault() throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult disconnect() throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult isConnected() throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult shutdown() throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult getStatus() throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult getRawStatus() throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult clearError() throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult selfTest() throws android.os.RemoteException { return null; }
    /**
     * The counters return 0.0d because a primitive double cannot be null; a zero from Default
     * cannot be told apart from a real counter that reads zero.
     */
    @Override public double getTotalPrinted() throws android.os.RemoteException { return 0.0d; }
    @Override public PrintServiceResult resetTotalPrinted() throws android.os.RemoteException { return null; }
    @Override public double getAccumulatedPrinted() throws android.os.RemoteException { return 0.0d; }
    @Override public PrintServiceResult resetAccumulatedPrinted() throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult setPrinterSizeInches(int inchSize) throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult setCharset(String name) throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult setCodePage(int codePage) throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult setInternationalCharset(int charset) throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult setFont(Bundle style) throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult setDefaultTextStyle(Bundle style) throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult setAlign(int align) throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult setInvert(boolean enabled) throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult setBold(boolean on) throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult setUnderline(int mode) throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult setTextScale(boolean xScale, boolean yScale) throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult setLineSpacing(int scale) throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult setWordSpacing(int scale) throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult setLeftIndent(int dots) throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult setLeftMargin(int dots) throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult setPrintAreaWidth(int dots) throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult setGrayLevel(int level) throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult setDensity(int density) throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult setSpeed(int speed) throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult setRotation(int rotation) throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult beginTransaction() throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult commitTransaction() throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult abortTransaction() throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult flush() throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult printText(String text, Bundle style) throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult printLine(String text, Bundle style) throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult printColumns(String columnsJson, Bundle style, int availableWidthDots) throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult printBitmapBytes(byte[] imageBytes, Bundle options) throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult printQrCode(String data, Bundle options) throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult printBarcode1D(String data, Bundle options) throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult printPdf417(String data, Bundle options) throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult feed(int lines) throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult feedDots(int dots) throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult carriageReturn() throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult cut(int cutMode) throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult openCashDrawer(Bundle options) throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult getCashDrawerStatus() throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult beep(int times, int durationMs) throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult enablePageMode(boolean enabled) throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult setAbsolutePosition(int dots) throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult setRelativePosition(int dots) throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult drawBox(int x, int y, int width, int height, int border) throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult printPageAndExit() throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult storeNvLogoBytes(int slot, byte[] imageBytes) throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult printNvLogo(int slot, int align) throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult clearNvLogos() throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult sendEscPosRaw(byte[] payload) throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult sendVendorCommand(byte[] payload) throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult sendVendorBundle(String mdmCmd, Bundle data) throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult setPaperWidth(int widthMm) throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult output() throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult submitJobJsonEx(String jobJsonText, Bundle options) throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult getAvailablePrinters() throws android.os.RemoteException { return null; }
    @Override public PrintServiceResult selectPrinter(String uniqueId) throws android.os.RemoteException { return null; }
    /**
     * Both callback methods keep no reference to the callback they are given, so no event is ever
     * delivered to a listener registered on a Default.
     */
    @Override public void registerCallback(IPrintCallback callback) throws android.os.RemoteException { }
    @Override public void unregisterCallback(IPrintCallback callback) throws android.os.RemoteException { }
  }

  /** Skeleton do contrato AIDL. */
  public static abstract class Stub extends android.os.Binder implements IMdmPrintService {
    /**
     * Each method has a fixed code, from 1 (the value of IBinder.FIRST_CALL_TRANSACTION) up to 73
     * with no gaps. Proxy sends and Stub switches on these same constants, so the client and the
     * service must both be built with identical numbering. If a method were inserted in the
     * middle, every later code would shift, and a peer that kept the old table would dispatch, for
     * example, code 42 to a different method than printText.
     */
    static final int TRANSACTION_ping = 1;
    static final int TRANSACTION_getServiceInfo = 2;
    static final int TRANSACTION_getPrinterInfo = 3;
    static final int TRANSACTION_getCapabilities = 4;
    static final int TRANSACTION_initialize = 5;
    static final int TRANSACTION_connectDefault = 6;
    static final int TRANSACTION_disconnect = 7;
    static final int TRANSACTION_isConnected = 8;
    static final int TRANSACTION_shutdown = 9;
    static final int TRANSACTION_getStatus = 10;
    static final int TRANSACTION_getRawStatus = 11;
    static final int TRANSACTION_clearError = 12;
    static final int TRANSACTION_selfTest = 13;
    static final int TRANSACTION_getTotalPrinted = 14;
    static final int TRANSACTION_resetTotalPrinted = 15;
    static final int TRANSACTION_getAccumulatedPrinted = 16;
    static final int TRANSACTION_resetAccumulatedPrinted = 17;
    static final int TRANSACTION_setPrinterSizeInches = 18;
    static final int TRANSACTION_setCharset = 19;
    static final int TRANSACTION_setCodePage = 20;
    static final int TRANSACTION_setInternationalCharset = 21;
    static final int TRANSACTION_setFont = 22;
    static final int TRANSACTION_setDefaultTextStyle = 23;
    static final int TRANSACTION_setAlign = 24;
    static final int TRANSACTION_setInvert = 25;
    static final int TRANSACTION_setBold = 26;
    static final int TRANSACTION_setUnderline = 27;
    static final int TRANSACTION_setTextScale = 28;
    static final int TRANSACTION_setLineSpacing = 29;
    static final int TRANSACTION_setWordSpacing = 30;
    static final int TRANSACTION_setLeftIndent = 31;
    static final int TRANSACTION_setLeftMargin = 32;
    static final int TRANSACTION_setPrintAreaWidth = 33;
    static final int TRANSACTION_setGrayLevel = 34;
    static final int TRANSACTION_setDensity = 35;
    static final int TRANSACTION_setSpeed = 36;
    static final int TRANSACTION_setRotation = 37;
    /**
     * Begin, commit and abort are three independent transactions. The Binder layer here keeps no
     * state between them, so any pairing of beginTransaction with commitTransaction or
     * abortTransaction is tracked only by the service implementation.
     */
    static final int TRANSACTION_beginTransaction = 38;
    static final int TRANSACTION_commitTransaction = 39;
    static final int TRANSACTION_abortTransaction = 40;
    static final int TRANSACTION_flush = 41;
    static final int TRANSACTION_printText = 42;
    static final int TRANSACTION_printLine = 43;
    static final int TRANSACTION_printColumns = 44;
    static final int TRANSACTION_printBitmapBytes = 45;
    static final int TRANSACTION_printQrCode = 46;
    static final int TRANSACTION_printBarcode1D = 47;
    static final int TRANSACTION_printPdf417 = 48;
    static final int TRANSACTION_feed = 49;
    static final int TRANSACTION_feedDots = 50;
    static final int TRANSACTION_carriageReturn = 51;
    static final int TRANSACTION_cut = 52;
    static final int TRANSACTION_openCashDrawer = 53;
    static final int TRANSACTION_getCashDrawerStatus = 54;
    static final int TRANSACTION_beep = 55;
    static final int TRANSACTION_enablePageMode = 56;
    static final int TRANSACTION_setAbsolutePosition = 57;
    static final int TRANSACTION_setRelativePosition = 58;
    static final int TRANSACTION_drawBox = 59;
    static final int TRANSACTION_printPageAndExit = 60;
    static final int TRANSACTION_storeNvLogoBytes = 61;
    static final int TRANSACTION_printNvLogo = 62;
    static final int TRANSACTION_clearNvLogos = 63;
    static final int TRANSACTION_sendEscPosRaw = 64;
    static final int TRANSACTION_sendVendorCommand = 65;
    static final int TRANSACTION_sendVendorBundle = 66;
    static final int TRANSACTION_setPaperWidth = 67;
    static final int TRANSACTION_output = 68;
    /**
     * submitJobJsonEx carries the whole job as a single string plus an optional Bundle, so the
     * entire job has to fit in one Binder transaction buffer.
     */
    static final int TRANSACTION_submitJobJsonEx = 69;
    static final int TRANSACTION_getAvailablePrinters = 70;
    static final int TRANSACTION_selectPrinter = 71;
    /**
     * The two callback codes are the only ones whose reply holds nothing after the exception
     * header, matching their void return type.
     */
    static final int TRANSACTION_registerCallback = 72;
    static final int TRANSACTION_unregisterCallback = 73;

    /**
     * attachInterface stores this object under DESCRIPTOR, which lets queryLocalInterface on this
     * binder return it inside the same process. Without this call, asInterface would find no local
     * interface and would wrap even an in-process service in a Proxy.
     */
    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an IMdmPrintService interface, generating a proxy
     * if needed.
     */
    public static IMdmPrintService asInterface(android.os.IBinder obj) {
      // A null binder, for example one the caller never received from the system, gives a null
      // interface, so callers must check the result before they use it.
      if ((obj == null)) {
        return null;
      }
      // queryLocalInterface returns the interface attached under DESCRIPTOR only when obj is a
      // local Binder in this process. For a binder proxy that points to another process it returns
      // null, and the code falls through to Proxy.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // The instanceof check makes sure the local object really implements this interface before
      // the cast. When it passes, calls go straight to the service object on the caller's thread,
      // with no Parcel, no token check and no transaction code.
      if (((iin != null) && (iin instanceof IMdmPrintService))) {
        return ((IMdmPrintService) iin);
      }
      // A new Proxy is created on every call, without caching. Two calls therefore return distinct
      // Proxy objects that compare unequal, even though asBinder returns the same IBinder for
      // both.
      return new Proxy(obj);
    }

    /**
     * The Stub is itself the Binder, so writing this service into a Parcel sends this object's
     * binder, and a client that receives it can rebuild the interface with asInterface.
     */
    @Override public android.os.IBinder asBinder() {
      return this;
    }

    /**
     * Runs in the service process for every incoming transaction. It reads the arguments from data
     * in exactly the order the matching Proxy method wrote them, calls the abstract method on this
     * object, then writes the no-exception header and the result into reply. Returning true marks
     * the code as handled; codes it does not know go to Binder.onTransact.
     */
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
      String descriptor = DESCRIPTOR;
      // The range 1 to 0x00FFFFFF matches IBinder.FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION,
      // and all 73 codes of this interface fall inside it, so every method call has its token
      // checked. enforceInterface also moves the read position past the token, which is why the
      // argument reads that follow start at the first argument. A mismatched token raises
      // SecurityException before the implementation is called.
      if (code >= 0x00000001 && code <= 0x00FFFFFF) {
        data.enforceInterface(descriptor);
      }
      // 0x5f4e5446 is the value of IBinder.INTERFACE_TRANSACTION, which the framework uses to ask
      // a binder for its descriptor. It lies outside the checked range, so no token is needed, and
      // the reply holds only the descriptor string, without an exception header.
      if (code == 0x5f4e5446) {
        reply.writeString(descriptor);
        return true;
      }
      // Each case decodes its arguments, calls the implementation once and ends with break, which
      // leads to the shared return true. Cases never fall through into one another.
      switch (code) {
        // A call with no arguments reads nothing past the token. Flag 1 is
        // Parcelable.PARCELABLE_WRITE_RETURN_VALUE and marks the object as a return value, while
        // Proxy writes its arguments with flag 0. A null result from the implementation goes out
        // as a single 0 int, and the Proxy then returns null.
        case TRANSACTION_ping: {
          PrintServiceResult _result = this.ping();
          // The exception header must come before the result, because the Proxy's readException
          // consumes it first. If the implementation throws, onTransact is left before this line,
          // and the framework's own transaction handling decides what the caller receives.
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        // Same shape as ping: code 2, no arguments, one nullable result.
        case TRANSACTION_getServiceInfo: {
          PrintServiceResult _result = this.getServiceInfo();
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        case TRANSACTION_getPrinterInfo: {
          PrintServiceResult _result = this.getPrinterInfo();
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        case TRANSACTION_getCapabilities: {
          PrintServiceResult _result = this.getCapabilities();
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        // initialize, connectDefault, disconnect, isConnected and shutdown have no arguments. The
        // Stub keeps no connection state between them, so every check on the order of calls
        // belongs to the implementation.
        case TRANSACTION_initialize: {
          PrintServiceResult _result = this.initialize();
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        case TRANSACTION_connectDefault: {
          PrintServiceResult _result = this.connectDefault();
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        case TRANSACTION_disconnect: {
          PrintServiceResult _result = this.disconnect();
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        // isConnected answers with a PrintServiceResult rather than a boolean, so the connection
        // state reaches the caller inside that object, and a null result means no object was
        // returned at all.
        case TRANSACTION_isConnected: {
          PrintServiceResult _result = this.isConnected();
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        case TRANSACTION_shutdown: {
          PrintServiceResult _result = this.shutdown();
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        case TRANSACTION_getStatus: {
          PrintServiceResult _result = this.getStatus();
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        case TRANSACTION_getRawStatus: {
          PrintServiceResult _result = this.getRawStatus();
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        case TRANSACTION_clearError: {
          PrintServiceResult _result = this.clearError();
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        case TRANSACTION_selfTest: {
          PrintServiceResult _result = this.selfTest();
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        // The counter is written raw with writeDouble and has no presence marker, so it can never
        // arrive as null. The Proxy reads it with readDouble at the same position, and changing
        // either side to a typed object would misalign the reply.
        case TRANSACTION_getTotalPrinted: {
          double _result = this.getTotalPrinted();
          reply.writeNoException();
          reply.writeDouble(_result);
          break;
        }
        // The reset gives back a PrintServiceResult with a presence marker, unlike its getter, so
        // a Proxy must read the two replies in different ways.
        case TRANSACTION_resetTotalPrinted: {
          PrintServiceResult _result = this.resetTotalPrinted();
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        // Same raw-double layout as getTotalPrinted, under code 16.
        case TRANSACTION_getAccumulatedPrinted: {
          double _result = this.getAccumulatedPrinted();
          reply.writeNoException();
          reply.writeDouble(_result);
          break;
        }
        case TRANSACTION_resetAccumulatedPrinted: {
          PrintServiceResult _result = this.resetAccumulatedPrinted();
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        case TRANSACTION_setPrinterSizeInches: {
          // An int argument sits directly after the token, so it is the first value readInt
          // returns here; the Proxy wrote it with writeInt in the same position.
          int _arg0 = data.readInt();
          PrintServiceResult _result = this.setPrinterSizeInches(_arg0);
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        case TRANSACTION_setCharset: {
          // readString returns null when the Proxy was given null for the name, so setCharset can
          // receive a null charset name.
          String _arg0 = data.readString();
          PrintServiceResult _result = this.setCharset(_arg0);
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        case TRANSACTION_setCodePage: {
          // codePage and the international charset both arrive as plain ints with no check on
          // their range at this layer; any value the caller sends reaches the implementation.
          int _arg0 = data.readInt();
          PrintServiceResult _result = this.setCodePage(_arg0);
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        case TRANSACTION_setInternationalCharset: {
          int _arg0 = data.readInt();
          PrintServiceResult _result = this.setInternationalCharset(_arg0);
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        case TRANSACTION_setFont: {
          Bundle _arg0;
          // A Bundle arrives as a presence int followed by its payload. A null style from the
          // caller becomes a single 0 and reaches setFont as null, so the implementation has to
          // accept a null Bundle.
          _arg0 = _Parcel.readTypedObject(data, Bundle.CREATOR);
          PrintServiceResult _result = this.setFont(_arg0);
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        case TRANSACTION_setDefaultTextStyle: {
          Bundle _arg0;
          _arg0 = _Parcel.readTypedObject(data, Bundle.CREATOR);
          PrintServiceResult _result = this.setDefaultTextStyle(_arg0);
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        case TRANSACTION_setAlign: {
          int _arg0 = data.readInt();
          PrintServiceResult _result = this.setAlign(_arg0);
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        case TRANSACTION_setInvert: {
          boolean _arg0;
          // Booleans travel as ints. The Proxy sends 1 or 0, and any nonzero int read here becomes
          // true.
          _arg0 = (0 != data.readInt());
          PrintServiceResult _result = this.setInvert(_arg0);
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        case TRANSACTION_setBold: {
          boolean _arg0;
          _arg0 = (0 != data.readInt());
          PrintServiceResult _result = this.setBold(_arg0);
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        case TRANSACTION_setUnderline: {
          int _arg0 = data.readInt();
          PrintServiceResult _result = this.setUnderline(_arg0);
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        // Two ints are read in order: the first is xScale and the second is yScale. Because both
        // are plain ints, reading them in swapped order would exchange width and height scaling
        // without any error.
        case TRANSACTION_setTextScale: {
          boolean _arg0;
          _arg0 = (0 != data.readInt());
          boolean _arg1;
          _arg1 = (0 != data.readInt());
          PrintServiceResult _result = this.setTextScale(_arg0, _arg1);
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        // Spacing, indent, margin, width, gray level, density, speed and rotation each arrive as
        // one int. Their units and valid ranges are not checked here.
        case TRANSACTION_setLineSpacing: {
          int _arg0 = data.readInt();
          PrintServiceResult _result = this.setLineSpacing(_arg0);
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        case TRANSACTION_setWordSpacing: {
          int _arg0 = data.readInt();
          PrintServiceResult _result = this.setWordSpacing(_arg0);
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        case TRANSACTION_setLeftIndent: {
          int _arg0 = data.readInt();
          PrintServiceResult _result = this.setLeftIndent(_arg0);
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        case TRANSACTION_setLeftMargin: {
          int _arg0 = data.readInt();
          PrintServiceResult _result = this.setLeftMargin(_arg0);
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        case TRANSACTION_setPrintAreaWidth: {
          int _arg0 = data.readInt();
          PrintServiceResult _result = this.setPrintAreaWidth(_arg0);
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        case TRANSACTION_setGrayLevel: {
          int _arg0 = data.readInt();
          PrintServiceResult _result = this.setGrayLevel(_arg0);
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        case TRANSACTION_setDensity: {
          int _arg0 = data.readInt();
          PrintServiceResult _result = this.setDensity(_arg0);
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        case TRANSACTION_setSpeed: {
          int _arg0 = data.readInt();
          PrintServiceResult _result = this.setSpeed(_arg0);
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        case TRANSACTION_setRotation: {
          int _arg0 = data.readInt();
          PrintServiceResult _result = this.setRotation(_arg0);
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        // beginTransaction, commitTransaction and abortTransaction take no arguments, so the reply
        // is the only part that differs between them.
        case TRANSACTION_beginTransaction: {
          PrintServiceResult _result = this.beginTransaction();
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        case TRANSACTION_commitTransaction: {
          PrintServiceResult _result = this.commitTransaction();
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        case TRANSACTION_abortTransaction: {
          PrintServiceResult _result = this.abortTransaction();
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        case TRANSACTION_flush: {
          PrintServiceResult _result = this.flush();
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        // printText reads the text string first and then the style Bundle. Either one can be null:
        // a null text comes from writeString(null), and a null style from a 0 marker.
        case TRANSACTION_printText: {
          String _arg0 = data.readString();
          Bundle _arg1;
          _arg1 = _Parcel.readTypedObject(data, Bundle.CREATOR);
          PrintServiceResult _result = this.printText(_arg0, _arg1);
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        // printLine has the same argument layout as printText and differs only in its code, 43.
        case TRANSACTION_printLine: {
          String _arg0 = data.readString();
          Bundle _arg1;
          _arg1 = _Parcel.readTypedObject(data, Bundle.CREATOR);
          PrintServiceResult _result = this.printLine(_arg0, _arg1);
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        // printColumns reads string, Bundle and int in that order. The Bundle's payload has
        // variable length and sits in the middle, so the width int can only be read once the
        // Bundle has been fully consumed.
        case TRANSACTION_printColumns: {
          String _arg0 = data.readString();
          Bundle _arg1;
          _arg1 = _Parcel.readTypedObject(data, Bundle.CREATOR);
          int _arg2 = data.readInt();
          PrintServiceResult _result = this.printColumns(_arg0, _arg1, _arg2);
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        case TRANSACTION_printBitmapBytes: {
          byte[] _arg0;
          // createByteArray reads a length and then the bytes into a new array. It returns null
          // when the Proxy wrote a null array, which is encoded as length -1.
          _arg0 = data.createByteArray();
          Bundle _arg1;
          _arg1 = _Parcel.readTypedObject(data, Bundle.CREATOR);
          PrintServiceResult _result = this.printBitmapBytes(_arg0, _arg1);
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        // printQrCode, printBarcode1D and printPdf417 share one layout, a data string and then an
        // options Bundle, and are told apart only by codes 46, 47 and 48.
        case TRANSACTION_printQrCode: {
          String _arg0 = data.readString();
          Bundle _arg1;
          _arg1 = _Parcel.readTypedObject(data, Bundle.CREATOR);
          PrintServiceResult _result = this.printQrCode(_arg0, _arg1);
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        case TRANSACTION_printBarcode1D: {
          String _arg0 = data.readString();
          Bundle _arg1;
          _arg1 = _Parcel.readTypedObject(data, Bundle.CREATOR);
          PrintServiceResult _result = this.printBarcode1D(_arg0, _arg1);
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        case TRANSACTION_printPdf417: {
          String _arg0 = data.readString();
          Bundle _arg1;
          _arg1 = _Parcel.readTypedObject(data, Bundle.CREATOR);
          PrintServiceResult _result = this.printPdf417(_arg0, _arg1);
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        // feed takes a line count and feedDots a dot count, and both are read as one int each.
        // This layer passes negative or zero values on unchanged.
        case TRANSACTION_feed: {
          int _arg0 = data.readInt();
          PrintServiceResult _result = this.feed(_arg0);
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        case TRANSACTION_feedDots: {
          int _arg0 = data.readInt();
          PrintServiceResult _result = this.feedDots(_arg0);
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        case TRANSACTION_carriageReturn: {
          PrintServiceResult _result = this.carriageReturn();
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        // cutMode is passed through as an int, so the meaning of each mode is decided by the
        // implementation.
        case TRANSACTION_cut: {
          int _arg0 = data.readInt();
          PrintServiceResult _result = this.cut(_arg0);
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        // openCashDrawer's only argument is the options Bundle, and it may arrive as null.
        case TRANSACTION_openCashDrawer: {
          Bundle _arg0;
          _arg0 = _Parcel.readTypedObject(data, Bundle.CREATOR);
          PrintServiceResult _result = this.openCashDrawer(_arg0);
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        case TRANSACTION_getCashDrawerStatus: {
          PrintServiceResult _result = this.getCashDrawerStatus();
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        case TRANSACTION_beep: {
          // beep reads times first and durationMs second, so a client call beep(3, 200) arrives as
          // _arg0 = 3 and _arg1 = 200.
          int _arg0 = data.readInt();
          int _arg1 = data.readInt();
          PrintServiceResult _result = this.beep(_arg0, _arg1);
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        // enablePageMode receives its flag as a nonzero or zero int. setAbsolutePosition,
        // setRelativePosition, drawBox and printPageAndExit follow it as separate transactions,
        // with no state linking them here.
        case TRANSACTION_enablePageMode: {
          boolean _arg0;
          _arg0 = (0 != data.readInt());
          PrintServiceResult _result = this.enablePageMode(_arg0);
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        case TRANSACTION_setAbsolutePosition: {
          int _arg0 = data.readInt();
          PrintServiceResult _result = this.setAbsolutePosition(_arg0);
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        case TRANSACTION_setRelativePosition: {
          int _arg0 = data.readInt();
          PrintServiceResult _result = this.setRelativePosition(_arg0);
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        // drawBox reads five ints in the order x, y, width, height, border, so drawBox(10, 20,
        // 300, 80, 2) fills _arg0 through _arg4 with 10, 20, 300, 80 and 2.
        case TRANSACTION_drawBox: {
          int _arg0 = data.readInt();
          int _arg1 = data.readInt();
          int _arg2 = data.readInt();
          int _arg3 = data.readInt();
          int _arg4 = data.readInt();
          PrintServiceResult _result = this.drawBox(_arg0, _arg1, _arg2, _arg3, _arg4);
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        case TRANSACTION_printPageAndExit: {
          PrintServiceResult _result = this.printPageAndExit();
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        // The slot int comes before the image byte array, which may be null, matching the order in
        // which Proxy.storeNvLogoBytes writes them.
        case TRANSACTION_storeNvLogoBytes: {
          int _arg0 = data.readInt();
          byte[] _arg1;
          _arg1 = data.createByteArray();
          PrintServiceResult _result = this.storeNvLogoBytes(_arg0, _arg1);
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        // printNvLogo reads slot first and align second, so slot 1 with align 0 arrives as _arg0 =
        // 1 and _arg1 = 0.
        case TRANSACTION_printNvLogo: {
          int _arg0 = data.readInt();
          int _arg1 = data.readInt();
          PrintServiceResult _result = this.printNvLogo(_arg0, _arg1);
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        case TRANSACTION_clearNvLogos: {
          PrintServiceResult _result = this.clearNvLogos();
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        // sendEscPosRaw and sendVendorCommand have the same layout, a single byte array that may
        // be null, and differ only in codes 64 and 65.
        case TRANSACTION_sendEscPosRaw: {
          byte[] _arg0;
          _arg0 = data.createByteArray();
          PrintServiceResult _result = this.sendEscPosRaw(_arg0);
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        case TRANSACTION_sendVendorCommand: {
          byte[] _arg0;
          _arg0 = data.createByteArray();
          PrintServiceResult _result = this.sendVendorCommand(_arg0);
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        // sendVendorBundle reads the command string before the Bundle, and either one may be null.
        case TRANSACTION_sendVendorBundle: {
          String _arg0 = data.readString();
          Bundle _arg1;
          _arg1 = _Parcel.readTypedObject(data, Bundle.CREATOR);
          PrintServiceResult _result = this.sendVendorBundle(_arg0, _arg1);
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        case TRANSACTION_setPaperWidth: {
          int _arg0 = data.readInt();
          PrintServiceResult _result = this.setPaperWidth(_arg0);
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        case TRANSACTION_output: {
          PrintServiceResult _result = this.output();
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        // The job JSON arrives as one string and is handed to the implementation unparsed,
        // together with the options Bundle.
        case TRANSACTION_submitJobJsonEx: {
          String _arg0 = data.readString();
          Bundle _arg1;
          _arg1 = _Parcel.readTypedObject(data, Bundle.CREATOR);
          PrintServiceResult _result = this.submitJobJsonEx(_arg0, _arg1);
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        case TRANSACTION_getAvailablePrinters: {
          PrintServiceResult _result = this.getAvailablePrinters();
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        // selectPrinter receives the identifier string as-is, and it may be null.
        case TRANSACTION_selectPrinter: {
          String _arg0 = data.readString();
          PrintServiceResult _result = this.selectPrinter(_arg0);
          reply.writeNoException();
          _Parcel.writeTypedObject(reply, _result, 1);
          break;
        }
        // readStrongBinder gives the binder the caller wrote, and IPrintCallback.Stub.asInterface
        // turns it into an IPrintCallback. Only the exception header is written afterwards,
        // because the Proxy's void method reads nothing more.
        case TRANSACTION_registerCallback: {
          IPrintCallback _arg0;
          _arg0 = IPrintCallback.Stub.asInterface(data.readStrongBinder());
          this.registerCallback(_arg0);
          reply.writeNoException();
          break;
        }
        // Unregistering uses the same wire form as registering, a single strong binder under code
        // 73 and an empty reply after the header.
        case TRANSACTION_unregisterCallback: {
          IPrintCallback _arg0;
          _arg0 = IPrintCallback.Stub.asInterface(data.readStrongBinder());
          this.unregisterCallback(_arg0);
          reply.writeNoException();
          break;
        }
        // Codes outside this table go to Binder.onTransact, which handles the framework's own
        // codes and returns false for the rest.
        default: {
          return super.onTransact(code, data, reply, flags);
        }
      }
      // Returning true tells the Binder framework that the code was handled and that reply is
      // complete.
      return true;
    }

    /**
     * The client side of the contract, created by asInterface for a binder in another process.
     * Each method obtains two Parcels, writes the token and its arguments, calls transact
     * synchronously, reads the exception header and the result, and recycles both Parcels in
     * finally.
     */
    private static class Proxy implements IMdmPrintService {
      /**
       * Set once in the constructor and never reassigned; every call goes through it. If the
       * service process has died, transact throws DeadObjectException, which is a RemoteException.
       */
      private android.os.IBinder mRemote;

      /**
       * Stores the binder without any check, which relies on asInterface returning null for a null
       * binder before it ever reaches this constructor.
       */
      Proxy(android.os.IBinder remote) {
        mRemote = remote;
      }

      /**
       * Returns the remote binder, so writing this Proxy into a Parcel forwards the service's
       * binder rather than a new one.
       */
      @Override public android.os.IBinder asBinder() {
        return mRemote;
      }

      /**
       * Answers locally from DESCRIPTOR and makes no transaction.
       */
      public String getInterfaceDescriptor() {
        return DESCRIPTOR;
      }

      /**
       * ping shows the sequence every Proxy method follows: obtain, write token, write arguments,
       * transact, readException, read result, recycle.
       */
      @Override public PrintServiceResult ping() throws android.os.RemoteException {
        // Parcel.obtain takes Parcels from a pool, so each must be handed back with recycle, which
        // the finally block always does.
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          // The token is written first because Stub.onTransact reads it with enforceInterface
          // before any argument.
          _data.writeInterfaceToken(DESCRIPTOR);
          // Flags 0 make the call synchronous: the calling thread blocks until the service's
          // onTransact returns. A failure of the transport surfaces here as a RemoteException.
          mRemote.transact(Stub.TRANSACTION_ping, _data, _reply, 0);
          // readException consumes the header the Stub wrote with writeNoException. If the reply
          // holds an exception instead, it is rethrown in the client at this point, and no result
          // is read.
          _reply.readException();
          // A 0 marker yields null, and any other marker makes PrintServiceResult.CREATOR build
          // the object from the rest of the reply, so callers must handle a null result.
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          // Both Parcels are recycled in finally, so an exception from transact or from
          // readException still returns them to the pool. Nothing may read from _reply after this
          // point.
          _reply.recycle();
          _data.recycle();
        }
        // _result is returned only when the whole try block succeeded. Any exception leaves the
        // method before this line, with the Parcels already recycled.
        return _result;
      }

      /**
       * Same sequence as ping, with code 2 and no arguments.
       */
      @Override public PrintServiceResult getServiceInfo() throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getServiceInfo, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override public PrintServiceResult getPrinterInfo() throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getPrinterInfo, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override public PrintServiceResult getCapabilities() throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getCapabilities, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      /**
       * initialize carries no arguments; any required order of calls, such as initialize before
       * connectDefault, is not checked on this side.
       */
      @Override public PrintServiceResult initialize() throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_initialize, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override public PrintServiceResult connectDefault() throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_connectDefault, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override public PrintServiceResult disconnect() throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_disconnect, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override public PrintServiceResult isConnected() throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_isConnected, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override public PrintServiceResult shutdown() throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_shutdown, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override public PrintServiceResult getStatus() throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getStatus, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override public PrintServiceResult getRawStatus() throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getRawStatus, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override public PrintServiceResult clearError() throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_clearError, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override public PrintServiceResult selfTest() throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_selfTest, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      /**
       * The counter is read with readDouble and no presence marker, so this method cannot return
       * null, and a reply written any other way would be misread.
       */
      @Override public double getTotalPrinted() throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        double _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getTotalPrinted, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readDouble();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      /**
       * The reset call reads a nullable PrintServiceResult, unlike its getter, which reads a raw
       * double.
       */
      @Override public PrintServiceResult resetTotalPrinted() throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_resetTotalPrinted, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      /**
       * Same raw-double reply as getTotalPrinted, under code 16.
       */
      @Override public double getAccumulatedPrinted() throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        double _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getAccumulatedPrinted, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readDouble();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override public PrintServiceResult resetAccumulatedPrinted() throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_resetAccumulatedPrinted, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override public PrintServiceResult setPrinterSizeInches(int inchSize) throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // writeInt puts the value right after the token, where the Stub's readInt expects it.
          _data.writeInt(inchSize);
          mRemote.transact(Stub.TRANSACTION_setPrinterSizeInches, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override public PrintServiceResult setCharset(String name) throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // writeString accepts null and the Stub then reads null, so a null name goes through to
          // the implementation unchanged.
          _data.writeString(name);
          mRemote.transact(Stub.TRANSACTION_setCharset, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override public PrintServiceResult setCodePage(int codePage) throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(codePage);
          mRemote.transact(Stub.TRANSACTION_setCodePage, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override public PrintServiceResult setInternationalCharset(int charset) throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(charset);
          mRemote.transact(Stub.TRANSACTION_setInternationalCharset, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override public PrintServiceResult setFont(Bundle style) throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Arguments are written with flag 0. A null style becomes a single 0 int, and otherwise
          // a 1 is followed by the Bundle's contents.
          _Parcel.writeTypedObject(_data, style, 0);
          mRemote.transact(Stub.TRANSACTION_setFont, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override public PrintServiceResult setDefaultTextStyle(Bundle style) throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _Parcel.writeTypedObject(_data, style, 0);
          mRemote.transact(Stub.TRANSACTION_setDefaultTextStyle, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override public PrintServiceResult setAlign(int align) throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(align);
          mRemote.transact(Stub.TRANSACTION_setAlign, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override public PrintServiceResult setInvert(boolean enabled) throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // The boolean becomes 1 or 0 because this Parcel call carries it as an int, and the Stub
          // reads any nonzero value as true.
          _data.writeInt(((enabled) ? (1) : (0)));
          mRemote.transact(Stub.TRANSACTION_setInvert, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override public PrintServiceResult setBold(boolean on) throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((on) ? (1) : (0)));
          mRemote.transact(Stub.TRANSACTION_setBold, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override public PrintServiceResult setUnderline(int mode) throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(mode);
          mRemote.transact(Stub.TRANSACTION_setUnderline, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      /**
       * xScale is written before yScale, matching the order of the Stub's two readInt calls.
       */
      @Override public PrintServiceResult setTextScale(boolean xScale, boolean yScale) throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((xScale) ? (1) : (0)));
          _data.writeInt(((yScale) ? (1) : (0)));
          mRemote.transact(Stub.TRANSACTION_setTextScale, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      /**
       * Line and word spacing each send one int, so this side leaves the unit, dots, to the
       * implementation.
       */
      @Override public PrintServiceResult setLineSpacing(int scale) throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(scale);
          mRemote.transact(Stub.TRANSACTION_setLineSpacing, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override public PrintServiceResult setWordSpacing(int scale) throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(scale);
          mRemote.transact(Stub.TRANSACTION_setWordSpacing, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override public PrintServiceResult setLeftIndent(int dots) throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(dots);
          mRemote.transact(Stub.TRANSACTION_setLeftIndent, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override public PrintServiceResult setLeftMargin(int dots) throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(dots);
          mRemote.transact(Stub.TRANSACTION_setLeftMargin, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override public PrintServiceResult setPrintAreaWidth(int dots) throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(dots);
          mRemote.transact(Stub.TRANSACTION_setPrintAreaWidth, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override public PrintServiceResult setGrayLevel(int level) throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(level);
          mRemote.transact(Stub.TRANSACTION_setGrayLevel, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override public PrintServiceResult setDensity(int density) throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(density);
          mRemote.transact(Stub.TRANSACTION_setDensity, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override public PrintServiceResult setSpeed(int speed) throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(speed);
          mRemote.transact(Stub.TRANSACTION_setSpeed, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override public PrintServiceResult setRotation(int rotation) throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(rotation);
          mRemote.transact(Stub.TRANSACTION_setRotation, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      /**
       * beginTransaction sends only the token, so it opens no client-side state and this Proxy
       * does not track which transaction is in progress.
       */
      @Override public PrintServiceResult beginTransaction() throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_beginTransaction, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      /**
       * Commit carries no arguments either; nothing on this side guarantees that a
       * beginTransaction came before it.
       */
      @Override public PrintServiceResult commitTransaction() throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_commitTransaction, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      /**
       * Abort has the same wire form as commit; only code 40 tells them apart.
       */
      @Override public PrintServiceResult abortTransaction() throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_abortTransaction, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      /**
       * flush sends nothing beyond the token and only reports back the implementation's result.
       */
      @Override public PrintServiceResult flush() throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_flush, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      /**
       * printText writes the text and then the style, so a null text or a null style each arrive
       * as null in the service.
       */
      @Override public PrintServiceResult printText(String text, Bundle style) throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(text);
          _Parcel.writeTypedObject(_data, style, 0);
          mRemote.transact(Stub.TRANSACTION_printText, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      /**
       * printLine writes exactly the same layout as printText, under code 43.
       */
      @Override public PrintServiceResult printLine(String text, Bundle style) throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(text);
          _Parcel.writeTypedObject(_data, style, 0);
          mRemote.transact(Stub.TRANSACTION_printLine, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      /**
       * printColumns writes columnsJson, then the style, then availableWidthDots. For example,
       * (json, null, 384) produces the string, a 0 marker and the int 384, in the order the Stub
       * reads them back.
       */
      @Override public PrintServiceResult printColumns(String columnsJson, Bundle style, int availableWidthDots) throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(columnsJson);
          _Parcel.writeTypedObject(_data, style, 0);
          _data.writeInt(availableWidthDots);
          mRemote.transact(Stub.TRANSACTION_printColumns, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override public PrintServiceResult printBitmapBytes(byte[] imageBytes, Bundle options) throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // writeByteArray writes a length and then the bytes, or -1 for null, and the Stub's
          // createByteArray turns -1 back into null. The Binder transaction buffer is limited, and
          // a payload that does not fit makes transact throw TransactionTooLargeException.
          _data.writeByteArray(imageBytes);
          _Parcel.writeTypedObject(_data, options, 0);
          mRemote.transact(Stub.TRANSACTION_printBitmapBytes, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      /**
       * Here the parameter data is the QR content string and _data is the outgoing Parcel; the
       * same naming appears in the barcode and PDF417 methods.
       */
      @Override public PrintServiceResult printQrCode(String data, Bundle options) throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(data);
          _Parcel.writeTypedObject(_data, options, 0);
          mRemote.transact(Stub.TRANSACTION_printQrCode, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override public PrintServiceResult printBarcode1D(String data, Bundle options) throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(data);
          _Parcel.writeTypedObject(_data, options, 0);
          mRemote.transact(Stub.TRANSACTION_printBarcode1D, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override public PrintServiceResult printPdf417(String data, Bundle options) throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(data);
          _Parcel.writeTypedObject(_data, options, 0);
          mRemote.transact(Stub.TRANSACTION_printPdf417, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      /**
       * feed sends a line count; the Proxy does not check its sign or range.
       */
      @Override public PrintServiceResult feed(int lines) throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(lines);
          mRemote.transact(Stub.TRANSACTION_feed, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      /**
       * feedDots sends a dot count in the same one-int layout as feed, under code 50.
       */
      @Override public PrintServiceResult feedDots(int dots) throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(dots);
          mRemote.transact(Stub.TRANSACTION_feedDots, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override public PrintServiceResult carriageReturn() throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_carriageReturn, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      /**
       * cutMode is forwarded unchanged as an int.
       */
      @Override public PrintServiceResult cut(int cutMode) throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(cutMode);
          mRemote.transact(Stub.TRANSACTION_cut, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      /**
       * openCashDrawer writes only the options Bundle, and a null Bundle becomes a 0 marker.
       */
      @Override public PrintServiceResult openCashDrawer(Bundle options) throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _Parcel.writeTypedObject(_data, options, 0);
          mRemote.transact(Stub.TRANSACTION_openCashDrawer, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override public PrintServiceResult getCashDrawerStatus() throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getCashDrawerStatus, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      /**
       * times goes out before durationMs, so beep(2, 100) sends 2 and then 100.
       */
      @Override public PrintServiceResult beep(int times, int durationMs) throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(times);
          _data.writeInt(durationMs);
          mRemote.transact(Stub.TRANSACTION_beep, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      /**
       * The page-mode flag is written as 1 or 0. The positioning and box methods that follow are
       * separate transactions with no link to it on this side.
       */
      @Override public PrintServiceResult enablePageMode(boolean enabled) throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((enabled) ? (1) : (0)));
          mRemote.transact(Stub.TRANSACTION_enablePageMode, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override public PrintServiceResult setAbsolutePosition(int dots) throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(dots);
          mRemote.transact(Stub.TRANSACTION_setAbsolutePosition, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override public PrintServiceResult setRelativePosition(int dots) throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(dots);
          mRemote.transact(Stub.TRANSACTION_setRelativePosition, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      /**
       * The five ints go out in the order x, y, width, height, border, which is exactly the order
       * the Stub reads them back.
       */
      @Override public PrintServiceResult drawBox(int x, int y, int width, int height, int border) throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(x);
          _data.writeInt(y);
          _data.writeInt(width);
          _data.writeInt(height);
          _data.writeInt(border);
          mRemote.transact(Stub.TRANSACTION_drawBox, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override public PrintServiceResult printPageAndExit() throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_printPageAndExit, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      /**
       * slot is written before the image bytes, and a null image array travels as length -1.
       */
      @Override public PrintServiceResult storeNvLogoBytes(int slot, byte[] imageBytes) throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(slot);
          _data.writeByteArray(imageBytes);
          mRemote.transact(Stub.TRANSACTION_storeNvLogoBytes, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      /**
       * slot is written before align, so the Stub reads the slot first.
       */
      @Override public PrintServiceResult printNvLogo(int slot, int align) throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(slot);
          _data.writeInt(align);
          mRemote.transact(Stub.TRANSACTION_printNvLogo, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override public PrintServiceResult clearNvLogos() throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_clearNvLogos, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      /**
       * The payload bytes are forwarded unchanged behind their length prefix; sendVendorCommand
       * below uses the same layout under code 65.
       */
      @Override public PrintServiceResult sendEscPosRaw(byte[] payload) throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeByteArray(payload);
          mRemote.transact(Stub.TRANSACTION_sendEscPosRaw, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override public PrintServiceResult sendVendorCommand(byte[] payload) throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeByteArray(payload);
          mRemote.transact(Stub.TRANSACTION_sendVendorCommand, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      /**
       * The command string is written before the Bundle; the parameter data here is the Bundle,
       * while _data is the Parcel.
       */
      @Override public PrintServiceResult sendVendorBundle(String mdmCmd, Bundle data) throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(mdmCmd);
          _Parcel.writeTypedObject(_data, data, 0);
          mRemote.transact(Stub.TRANSACTION_sendVendorBundle, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      /**
       * The paper width goes out as one int in millimetres, the unit named in the interface
       * comment, and is not checked here.
       */
      @Override public PrintServiceResult setPaperWidth(int widthMm) throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(widthMm);
          mRemote.transact(Stub.TRANSACTION_setPaperWidth, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override public PrintServiceResult output() throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_output, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      /**
       * The job text is sent as one string and the options follow as a nullable Bundle; large jobs
       * are bounded by the Binder transaction buffer.
       */
      @Override public PrintServiceResult submitJobJsonEx(String jobJsonText, Bundle options) throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(jobJsonText);
          _Parcel.writeTypedObject(_data, options, 0);
          mRemote.transact(Stub.TRANSACTION_submitJobJsonEx, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      /**
       * getAvailablePrinters has no arguments, so the list of printers can only come back inside
       * the PrintServiceResult.
       */
      @Override public PrintServiceResult getAvailablePrinters() throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getAvailablePrinters, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      /**
       * The identifier is written as a string and may be null.
       */
      @Override public PrintServiceResult selectPrinter(String uniqueId) throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        PrintServiceResult _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(uniqueId);
          mRemote.transact(Stub.TRANSACTION_selectPrinter, _data, _reply, 0);
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, PrintServiceResult.CREATOR);
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      /**
       * writeStrongInterface writes callback.asBinder(), or a null binder when callback is null.
       * Only the exception header is read back, because the method returns nothing.
       */
      @Override public void registerCallback(IPrintCallback callback) throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongInterface(callback);
          mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      /**
       * Unregistering sends the callback's binder the same way as registering, under code 73.
       */
      @Override public void unregisterCallback(IPrintCallback callback) throws android.os.RemoteException {
        Parcel _data = android.os.Parcel.obtain();
        Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongInterface(callback);
          mRemote.transact(Stub.TRANSACTION_unregisterCallback, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
  }

  /**
   * Nullable Parcelable encoding shared by Stub and Proxy. A present value is written as the int 1
   * followed by its payload, and null as the int 0 alone.
   */
  static class _Parcel {
    /**
     * Reads the presence int and builds the object only when it is nonzero, so the two sides stay
     * aligned for both present and null values.
     */
    static private <T> T readTypedObject(
        android.os.Parcel parcel,
        android.os.Parcelable.Creator<T> c) {
      // Any nonzero marker counts as present, not just 1.
      if ((0!=parcel.readInt())) {
        return c.createFromParcel(parcel);
      }
      else {
        // For a 0 marker nothing else is consumed, so the next read starts right after that int.
        return null;
      }
    }
    /**
     * Writes the marker and lets the value write itself, passing parcelableFlags through: 0 for
     * arguments and 1 for return values in this file.
     */
    static private <T extends android.os.Parcelable> void writeTypedObject(
        android.os.Parcel parcel, T value, int parcelableFlags) {
      // The null check decides the marker. For a non-null value, writeToParcel then has to write
      // exactly what the matching CREATOR reads back.
      if (value != null) {
        parcel.writeInt(1);
        value.writeToParcel(parcel, parcelableFlags);
      }
      else {
        // A null value is encoded as a single 0 int, which the reader turns back into null.
        parcel.writeInt(0);
      }
    }
  }
}
