package invoice;

public final class UnknownPayment extends com.bumptech.glide.c_2 {
    /**
     * Single shared instance; the class adds no fields.
     */
    public static final UnknownPayment INSTANCE = new UnknownPayment();
}
