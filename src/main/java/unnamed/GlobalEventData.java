package unnamed;

/** The user id and customer number sent with every analytics event; either may be null. */
public final class GlobalEventData {
    public final String userId;
    public final String customerNumber;

    public GlobalEventData(String userId, String customerNumber) {
        this.userId = userId;
        this.customerNumber = customerNumber;
    }
}
