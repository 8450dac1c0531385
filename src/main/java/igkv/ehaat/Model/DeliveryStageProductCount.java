/*
 * Pairs a delivery stage's id and action name with the number of products in that stage.
 */
package igkv.ehaat.Model;

public class DeliveryStageProductCount {
    public String actionName;
    /**
     * A plain int set once here; nothing in this class recounts or updates it.
     */
    public int productCount;
    public int deliveryStageId;

    public DeliveryStageProductCount(String actionName, int productCount, int deliveryStageId) {
        this.actionName = actionName;
        this.productCount = productCount;
        this.deliveryStageId = deliveryStageId;
    }

    public String getActionName() {
        return actionName;
    }

    public int getProductCount() {
        return productCount;
    }

    public int getDeliveryStageId() {
        return deliveryStageId;
    }
}
