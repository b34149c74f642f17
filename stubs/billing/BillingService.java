/*
 * Stand-in for the store's billing service (Google Play Billing), which can't be had here.
 * It completes no purchase: a purchase is answered "unpaid" (not completed), a restore finds
 * nothing, and no product is known. Only a test's own call to
 * setPaid(true) makes it answer purchases as paid (with a purchase token); nothing in the app,
 * no setting and no start can set that.
 */
package billing;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingService {
    /** The purchase was not completed (not paid). */
    public static final int UNPAID = 1;

    private static final BillingService instance = new BillingService();
    private volatile boolean paid;
    private final Map<String, Product> products = new LinkedHashMap<>();

    public static class Product {
        public final String sku;
        public final String title;
        public final float price;
        public final String currency;

        public Product(String sku, String title, float price, String currency) {
            this.sku = sku;
            this.title = title;
            this.price = price;
            this.currency = currency;
        }
    }

    /** A completed purchase: the store's order id and the token the order server verifies. */
    public static class Purchase {
        public final String sku;
        public final String platOrderId;
        public final String token;
        public final int quantity;

        public Purchase(String sku, String platOrderId, String token, int quantity) {
            this.sku = sku;
            this.platOrderId = platOrderId;
            this.token = token;
            this.quantity = quantity;
        }
    }

    public interface PurchaseListener {
        void onPurchased(Purchase purchase);

        void onNotPurchased(int code, String msg);
    }

    public interface PurchasesListener {
        void onPurchases(List<Purchase> purchases);
    }

    public interface ProductsListener {
        void onProducts(List<Product> products);
    }

    public static BillingService getInstance() {
        return instance;
    }

    public String getPayChannel() {
        return "google";
    }

    public boolean isAvailable() {
        return true;
    }

    public void queryProducts(List<String> skus, ProductsListener listener) {
        List<Product> list = new ArrayList<>();
        synchronized (products) {
            for (String sku : skus) {
                if (products.containsKey(sku)) {
                    list.add(products.get(sku));
                }
            }
        }
        listener.onProducts(list);
    }

    public void purchase(Activity activity, String sku, String orderId, PurchaseListener listener) {
        if (!paid) {
            listener.onNotPurchased(UNPAID, "unpaid");
            return;
        }
        listener.onPurchased(new Purchase(sku, "GPA." + UUID.randomUUID(), UUID.randomUUID().toString(), 1));
    }

    public void queryPurchases(PurchasesListener listener) {
        listener.onPurchases(new ArrayList<>());
    }

    // ---- for tests only ----

    /** Called by a test only: true makes purchases answer paid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** Called by a test only: a product the store knows. */
    public void setProduct(String sku, String title, float price, String currency) {
        synchronized (products) {
            products.put(sku, new Product(sku, title, price, currency));
        }
    }
}
