/* Stand-in server endpoints (see StubServer): e-Haat own products, orders, requests and delivery. */
package igkv.stub;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static igkv.stub.EhaatBuyerEndpoints.SERVICE;
import static igkv.stub.EhaatBuyerEndpoints.asDouble;
import static igkv.stub.EhaatBuyerEndpoints.displayPrice;
import static igkv.stub.EhaatBuyerEndpoints.distance;
import static igkv.stub.EhaatBuyerEndpoints.farmer;
import static igkv.stub.EhaatBuyerEndpoints.list;
import static igkv.stub.EhaatBuyerEndpoints.name;
import static igkv.stub.EhaatBuyerEndpoints.number;
import static igkv.stub.EhaatBuyerEndpoints.photo;
import static igkv.stub.EhaatBuyerEndpoints.position;
import static igkv.stub.EhaatBuyerEndpoints.productRow;
import static igkv.stub.EhaatBuyerEndpoints.response;
import static igkv.stub.EhaatBuyerEndpoints.row;
import static igkv.stub.EhaatBuyerEndpoints.savePhotos;
import static igkv.stub.EhaatBuyerEndpoints.url;
import static igkv.stub.StubServer.is;
import static igkv.stub.StubServer.map;

public class EhaatSellerEndpoints {
    public static void register(StubServer s) {
        s.on(SERVICE + "YourProductList", r -> {
            List<Object> products = new ArrayList<>();
            for (Map<String, Object> p : s.select("EhaatProduct", p -> is(p, "Farmer_Id", r.param("farmer_id")))) {
                String id = "" + p.get("Live_Ad_Id");
                products.add(map("Product_Title", p.get("Product_Title"), "Product_Description", p.get("Product_Description"),
                        "Live_Ad_Id", id, "Image_Path", photo(s, p), "likeCount", "" + p.get("Like_Count"), "viewCount", "" + p.get("View_Count"),
                        "reviewCount", "" + p.get("Review_Count"), "wishlistCount", "" + s.select("EhaatWishlist", w -> is(w, "Live_Ad_Id", id)).size(),
                        "purchaseCount", "" + s.select("EhaatOrder", o -> is(o, "Live_Ad_Id", id)).size(), "chatCount", "" + p.get("Chat_Count"),
                        "Rate_Retail", displayPrice(p), "Is_Uploaded", p.get("Is_Uploaded")));
            }
            return map("ProductList", products);
        });
        s.on(SERVICE + "AddMoreProductPhotos", r -> {
            Map<String, Object> p = productRow(s, r.param("Live_Ad_ID"));
            if (p.isEmpty() || !is(p, "Farmer_Id", r.param("Farmer_ID"))) {
                return response("0", "This is not your product");
            }
            int saved = savePhotos(s, p.get("Live_Ad_Id"), r.param("Product_Photos"));
            return saved == 0 ? response("0", "No photo") : response("1", saved + " photos saved");
        });
        s.on(SERVICE + "YourOrders", r -> {
            List<Object> orders = new ArrayList<>();
            for (Map<String, Object> o : s.select("EhaatOrder", o -> is(o, "Buyer_Id", r.param("farmer_id")))) {
                Map<String, Object> p = productRow(s, o.get("Live_Ad_Id"));
                orders.add(map("Delivery_Main_ID", "" + o.get("Delivery_Main_ID"), "Product_Title", p.get("Product_Title"),
                        "Order_Date", o.get("Order_Date"), "Is_Delivered", o.get("Is_Delivered"), "Delivery_Date", o.get("Delivery_Date"),
                        "Expected_Delivery_date", o.get("Expected_Delivery_date"), "Image_Path", photo(s, p)));
            }
            return map("OrderList", orders);
        });
        s.on(SERVICE + "RequestForYourProductDashboardCount", r -> {
            List<Map<String, Object>> orders = sellerOrders(s, r);
            return map("DashboardCount_Has_Rows", hasRows(orders), "DashboardCount", list(map("new_orders_count", "" + orders.size(),
                    "completed_count", "" + count(orders, "111"), "rejected_count", "" + count(orders, "0"))));
        });
        s.on(SERVICE + "StageWiseRequestForProduct", r -> {
            List<Map<String, Object>> orders = sellerOrders(s, r);
            List<Object> stages = new ArrayList<>();
            for (Map<String, Object> stage : s.table("EhaatStage")) {
                int n = count(orders, "" + stage.get("Delivery_Stage_ID"));
                if (n > 0) {
                    stages.add(map("Action_Name", name(stage, r), "product_count", n, "Delivery_Stage_ID", stage.get("Delivery_Stage_ID")));
                }
            }
            return map("RequestList_Has_Rows", hasRows(stages), "RequestList", stages);
        });
        s.on(SERVICE + "RequestForYourProductList", r -> {
            List<Object> requests = new ArrayList<>();
            for (Map<String, Object> o : sellerOrders(s, r)) {
                if (!is(o, "Delivery_Stage_ID", r.param("Delivery_Stage_ID"))) {
                    continue;
                }
                Map<String, Object> p = productRow(s, o.get("Live_Ad_Id"));
                Map<String, Object> buyer = farmer(s, o.get("Buyer_Id"));
                requests.add(map("Product_Title", p.get("Product_Title"), "quantity", quantity(s, o, r), "Image_Path", photo(s, p),
                        "Item_ID", "" + o.get("Delivery_Main_ID"), "District_Name", buyer.get("District_Name"), "BLock_Name", buyer.get("BLock_Name"),
                        "village", buyer.get("village"), "Farmer_Name", buyer.get("Farmer_Name"), "Created_Date", o.get("Order_Date"),
                        "Delivery_Stage_Name", stageName(s, o, r)));
            }
            return map("RequestList_Has_Rows", hasRows(requests), "RequestList", requests);
        });
        s.on(SERVICE + "RequestedProductDetails", r -> {
            List<Object> details = new ArrayList<>();
            for (Map<String, Object> o : sellerOrders(s, r)) {
                if (is(o, "Delivery_Main_ID", r.param("item_id"))) {
                    Map<String, Object> p = productRow(s, o.get("Live_Ad_Id"));
                    Map<String, Object> buyer = farmer(s, o.get("Buyer_Id"));
                    details.add(map("Product_Title", p.get("Product_Title"), "Image_Path", photo(s, p), "quantity", quantity(s, o, r),
                            "price", number(asDouble(o.get("price"))), "Buyer_Name", buyer.get("Farmer_Name"), "Buyer_Mobile", buyer.get("Mobile_No"),
                            "Address_Detail", row(s, "EhaatAddress", "Address_Id", o.get("Address_Id")).get("Address_Detail"),
                            "Order_Date", o.get("Order_Date"), "Delivery_Stage_Name", stageName(s, o, r),
                            "Delivery_Person_Name", farmer(s, o.get("Delivery_Person_ID")).getOrDefault("Farmer_Name", "")));
                }
            }
            return map("RequestDetails", details);
        });
        s.on(SERVICE + "DeliveryProductDashboardCount", r -> {
            List<Map<String, Object>> orders = s.select("EhaatOrder", o -> is(o, "Delivery_Person_ID", r.param("farmer_id")));
            int[] counts = new int[4];
            for (Map<String, Object> o : orders) {
                counts["NCPR".indexOf(deliveryState(o))]++;
            }
            return map("DashboardCount_Has_Rows", hasRows(orders), "DashboardCount", list(map("new_orders_count", "" + counts[0],
                    "completed_count", "" + counts[1], "pending_count", "" + counts[2], "rejected_count", "" + counts[3])));
        });
        s.on(SERVICE + "DeliveryProductList", r -> {
            List<Object> deliveries = new ArrayList<>();
            for (Map<String, Object> o : s.select("EhaatOrder", o -> is(o, "Delivery_Person_ID", r.param("farmer_id"))
                    && deliveryState(o).equals(r.param("Delivery_Staus_DP")))) {
                Map<String, Object> p = productRow(s, o.get("Live_Ad_Id"));
                Map<String, Object> buyer = farmer(s, o.get("Buyer_Id"));
                Map<String, Object> seller = farmer(s, p.get("Farmer_Id"));
                deliveries.add(map("Product_Title", p.get("Product_Title"), "Image_Path", photo(s, p), "Item_ID", "" + o.get("Delivery_Main_ID"),
                        "Buyer_Name", buyer.get("Farmer_Name"), "Buyer_State", buyer.get("State_Name"), "Buyer_District", buyer.get("District_Name"),
                        "Buyer_Block", buyer.get("BLock_Name"), "Buyer_Village", buyer.get("village"),
                        "Seller_Name", seller.get("Farmer_Name"), "Seller_State", seller.get("State_Name"), "Seller_District", seller.get("District_Name"),
                        "Seller_Block", seller.get("BLock_Name"), "Seller_Village", seller.get("village"),
                        "Order_Date", o.get("Order_Date"), "Delivery_Stage_Name", stageName(s, o, r)));
            }
            return map("RequestList_Has_Rows", hasRows(deliveries), "RequestList", deliveries);
        });
        s.on(SERVICE + "ItemDeliverToBuyerDetails", r -> {
            List<Object> details = new ArrayList<>();
            for (Map<String, Object> o : deliveryOrder(s, r.param("Delivery_Main_ID"), r.param("Delivery_Person_ID"))) {
                Map<String, Object> p = productRow(s, o.get("Live_Ad_Id"));
                details.add(map("Image_Path", photo(s, p), "Product_Title", p.get("Product_Title"), "Product_Description", p.get("Product_Description"),
                        "price", "₹ " + number(asDouble(o.get("price"))) + " (" + quantity(s, o, r) + ")", "Is_Delivered", o.get("Is_Delivered"),
                        "Delivery_Date", o.get("Delivery_Date"), "Is_Payment_Done", o.get("Is_Payment_Done"), "Payment_Date", o.get("Payment_Date")));
            }
            return map("ProductDetails_Has_Row", hasRows(details), "ProductDetails", details);
        });
        s.on(SERVICE + "AcceptPaymentDelivery", r -> {
            for (Map<String, Object> o : deliveryOrder(s, r.param("Delivery_Main_ID"), r.param("DeliveryPersonID"))) {
                if (!is(o, "Is_Payment_Done", "1") && !is(o, "Delivery_Stage_ID", "0")) {
                    o.put("Is_Payment_Done", "1");
                    o.put("Payment_Date", LocalDate.now().toString());
                    o.put("Delivery_Stage_ID", 111);
                    return map("Response", list(map("success", "1")));
                }
            }
            return map("Response", list(map("success", "0")));
        });
        s.on(SERVICE + "getDeliveryPersonList", r -> {
            List<Map<String, Object>> persons = new ArrayList<>();
            boolean located = asDouble(r.param("lattitute")) != 0 || asDouble(r.param("longitute")) != 0;
            for (Map<String, Object> d : s.table("EhaatDeliveryPerson")) {
                Map<String, Object> f = farmer(s, d.get("Farmer_Id"));
                double km = located ? distance(new double[]{asDouble(r.param("lattitute")), asDouble(r.param("longitute"))}, position(s, f)) : 0;
                persons.add(map("user_id", "" + d.get("Farmer_Id"), "farmerName", f.get("Farmer_Name"), "profile_photo", url(d.get("profile_photo")),
                        "service_price_per_km", d.get("service_price_per_km"), "include_transport_charge", d.get("include_transport_charge"),
                        "districtName", f.get("District_Name"), "blockName", f.get("BLock_Name"), "village", f.get("village"),
                        "distance", number(Math.round(km)), "mobile_number", f.get("Mobile_No")));
            }
            persons.sort((a, b) -> Double.compare(asDouble(a.get("distance")), asDouble(b.get("distance"))));
            return map("DeliveryPersonsList", persons);
        });
    }

    static List<Object> hasRows(List<?> rows) {
        return list(map("Has_Rows", rows.isEmpty() ? "0" : "1"));
    }

    /** The orders for the products of the seller (farmer_id). */
    static List<Map<String, Object>> sellerOrders(StubServer s, StubServer.Request r) {
        return s.select("EhaatOrder", o -> is(productRow(s, o.get("Live_Ad_Id")), "Farmer_Id", r.param("farmer_id")));
    }

    static int count(List<Map<String, Object>> orders, String stageId) {
        int n = 0;
        for (Map<String, Object> o : orders) {
            n += is(o, "Delivery_Stage_ID", stageId) ? 1 : 0;
        }
        return n;
    }

    /** N new, C completed (paid), P pending (on its way), R rejected. */
    static String deliveryState(Map<String, Object> o) {
        return is(o, "Delivery_Stage_ID", "0") ? "R" : is(o, "Is_Payment_Done", "1") ? "C" : is(o, "Delivery_Stage_ID", "1") ? "N" : "P";
    }

    static List<Map<String, Object>> deliveryOrder(StubServer s, String orderId, String deliveryPersonId) {
        return s.select("EhaatOrder", o -> is(o, "Delivery_Main_ID", orderId) && is(o, "Delivery_Person_ID", deliveryPersonId));
    }

    static String stageName(StubServer s, Map<String, Object> o, StubServer.Request r) {
        return name(row(s, "EhaatStage", "Delivery_Stage_ID", o.get("Delivery_Stage_ID")), r);
    }

    static String quantity(StubServer s, Map<String, Object> o, StubServer.Request r) {
        return o.get("quantity") + " " + name(row(s, "EhaatUnit", "Unit_Id", o.get("Unit_Id")), r);
    }
}
