/*
 * Pairs a delivery stage's title and id with the number of products in it.
 */
package igkv.customhiring.Model;

public class DeliveryStageProductCount {
    public String title;
    public int count, stageId;

    public DeliveryStageProductCount(String title, int count, int stageId) {
        this.title = title;
        this.count = count;
        this.stageId = stageId;
    }
}
