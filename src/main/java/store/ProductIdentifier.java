package store;

/**
 * Das Produkt, für das eine Lizenz gelten muss.
 */
public interface ProductIdentifier {

    /**
     * The name a licence's product must match for the licence to count.
     */
    String getProductName();
}
