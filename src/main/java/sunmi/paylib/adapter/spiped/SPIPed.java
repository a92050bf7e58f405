package sunmi.paylib.adapter.spiped;

/** The PED settings the PIN entry sends to the pin pad. */
public class SPIPed {
    /** 1 shows the number keys in order, 0 shuffles them. */
    public int isOrderNumKey;

    private SPIPed() {
    }

    public static SPIPed getInstance() {
        return Singleton.getObjectInstance(SPIPed.class);
    }
}
