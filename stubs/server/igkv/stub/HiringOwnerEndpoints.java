/* Stand-in server endpoints (see StubServer): Custom Hiring rent ads, own products, orders, requests and delivery. */
package igkv.stub;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static igkv.stub.HiringRenterEndpoints.SERVICE;
import static igkv.stub.HiringRenterEndpoints.ad;
import static igkv.stub.HiringRenterEndpoints.first;
import static igkv.stub.HiringRenterEndpoints.list;
import static igkv.stub.HiringRenterEndpoints.photo;
import static igkv.stub.HiringRenterEndpoints.profile;
import static igkv.stub.HiringRenterEndpoints.response;
import static igkv.stub.HiringRenterEndpoints.rows;
import static igkv.stub.HiringRenterEndpoints.str;
import static igkv.stub.HiringRenterEndpoints.text;
import static igkv.stub.HiringRenterEndpoints.today;
import static igkv.stub.HiringRenterEndpoints.url;
import static igkv.stub.StubServer.asLong;
import static igkv.stub.StubServer.is;
import static igkv.stub.StubServer.map;

public class HiringOwnerEndpoints {
    /** Popularity show_key: the table whose rows name the interested farmers, its farmer column and its date column. */
    static final String[][] POPULARITY = {{"view", "HiringView", "Farmer_ID", "Created_Date"}, {"wishlist", "HiringWishlist", "Farmer_ID", ""},
            {"purchase", "HiringOrder", "Buyer_ID", "Order_Date"}, {"chat", "HiringChat", "Farmer1_ID", "Created_Date"}};

    public static void register(StubServer s) {
        s.on(SERVICE + "GetSubCategorySpecificationList", r -> map("SubCategoryList", rows(s.select("HiringSubCategory", c -> is(c, "Category_Id", r.param("Category_Id"))),
                c -> map("Name", text(c, "Name", r), "ad_Subcategory_Id", str(c.get("ad_Subcategory_Id")), "image_path", url(c.get("image_path"))))));
        s.on(SERVICE + "PostNewAdRent", r -> {
            if (r.param("Farmer_Reg_Id").isEmpty() || asLong(r.param("Ad_Category_Id")) < 1 || asLong(r.param("Ad_Sub_Category_Id")) < 1
                    || r.param("Product_Photos").isEmpty() || r.param("Display_Price").isEmpty()) {
                return map("Response", list(map("live_ad_id", "0", "message", "Fill all the details", "success", "0")));
            }
            Map<String, Object> ad = map("Photos", new ArrayList<>(), "Deleted", 0L, "Is_Uploaded", 1L, "Like_Count", 0L, "Rating", "0", "Created_Date", today());
            for (String key : new String[]{"Farmer_Reg_Id", "Ad_Category_Id", "Ad_Sub_Category_Id", "Product_Title", "Product_Description", "Rate_Per_Day",
                    "Rate_Per_Hour", "Rate_Per_KM", "Display_Price", "Display_Unit", "Is_Available", "Latitude", "Longitude", "Search_Tag", "Negotiable_YN",
                    "Driver_Name", "Driver_ContactNo", "Max_Supply_Limit", "Available_Stock", "State_Id", "District_Id", "Block_Id", "Area"}) {
                ad.put(key, r.param(key));
            }
            s.insert("HiringAd", "Live_Ad_Id", ad);
            addPhotos(s, ad, r.param("Product_Photos"));
            ad.put("Driver_Image_Path", save(s, "Driver", ad, r.param("Driver_Image_Path")));
            return map("Response", list(map("live_ad_id", str(ad.get("Live_Ad_Id")), "message", "Product saved", "success", "1")));
        });
        s.on(SERVICE + "AddMoreProductPhotos", r -> {
            Map<String, Object> ad = own(s, r.param("Live_Ad_ID"), r.param("Farmer_ID"));
            if (ad == null || r.param("Product_Photos").isEmpty()) {
                return response("0", "Photos not saved");
            }
            addPhotos(s, ad, r.param("Product_Photos"));
            return response("1", "Photos saved");
        });
        s.on(SERVICE + "MyProductDetails", r -> {
            Map<String, Object> ad = own(s, r.param("product_id"), r.param("farmer_id"));
            List<Map<String, Object>> images = new ArrayList<>();
            if (ad == null) {
                return map("ProductDetails", images, "ProductImages", images);
            }
            for (Object p : (List<?>) ad.get("Photos")) {
                images.add(map("Image_Path", url(p)));
            }
            String driverPhoto = str(ad.get("Driver_Image_Path"));
            return map("ProductDetails", list(map("Product_Title", ad.get("Product_Title"), "Product_Description", ad.get("Product_Description"),
                    "Display_Price", ad.get("Display_Price"), "Display_Unit", ad.get("Display_Unit"), "Driver_Name", ad.get("Driver_Name"),
                    "Driver_ContactNo", ad.get("Driver_ContactNo"), "Driver_Image_Path", driverPhoto.isEmpty() ? "" : url(driverPhoto),
                    "Is_Uploaded", asLong(ad.get("Is_Uploaded")))), "ProductImages", images);
        });
        s.on(SERVICE + "DeleteProduct", r -> set(s, r, "Deleted", 1L));
        s.on(SERVICE + "ProductVisibility", r -> set(s, r, "Is_Uploaded", asLong(r.param("Is_Uploaded")) == 1 ? 1L : 0L));
        s.on(SERVICE + "UpdateDriverDetails", r -> {
            Map<String, Object> ad = own(s, r.param("product_id"), r.param("farmer_id"));
            if (ad == null) {
                return response("0", "No such product");
            }
            ad.put("Driver_Name", r.param("Driver_Name"));
            ad.put("Driver_ContactNo", r.param("Driver_ContactNo"));
            if (r.param("Driver_Name").isEmpty() || !r.param("Driver_Image_Path").isEmpty()) {
                ad.put("Driver_Image_Path", save(s, "Driver", ad, r.param("Driver_Image_Path")));
            }
            return response("1", "Saved");
        });
        s.on(SERVICE + "getAnyProductPopularity", r -> {
            Map<String, Object> ad = own(s, r.param("product_id"), r.param("farmer_id"));
            List<Map<String, Object>> farmers = new ArrayList<>();
            for (String[] p : POPULARITY) {
                if (ad != null && p[0].equals(r.param("show_key"))) {
                    Set<String> seen = new LinkedHashSet<>();
                    for (Map<String, Object> row : s.select(p[1], x -> is(x, "Live_Ad_Id", str(ad.get("Live_Ad_Id"))))) {
                        if (seen.add(str(row.get(p[2])))) {
                            Map<String, Object> f = profile(s, str(row.get(p[2])));
                            farmers.add(map("user_id", f.get("Farmer_Reg_Id"), "farmer_name", f.get("name"), "state_name", f.get("state_name"),
                                    "district_name", f.get("district_name"), "block_name", f.get("block_name"), "village", f.get("village"),
                                    "mobile_number", f.get("mobile_number"), "created_date", p[3].isEmpty() ? "" : row.get(p[3]), "profile_photo", f.get("profile_photo")));
                        }
                    }
                }
            }
            return map("Popularity_Has_Row", hasRows(farmers), "Popularity", farmers);
        });
        s.on(SERVICE + "YourProductList", r -> map("ProductList", rows(s.select("HiringAd", a -> is(a, "Farmer_Reg_Id", r.param("farmer_id")) && asLong(a.get("Deleted")) == 0), a -> map(
                "Product_Title", a.get("Product_Title"), "Product_Description", a.get("Product_Description"), "Live_Ad_Id", str(a.get("Live_Ad_Id")),
                "Image_Path", photo(a), "likeCount", str(a.get("Like_Count")), "viewCount", "" + count(s, "HiringView", a), "reviewCount", a.get("Rating"),
                "wishlistCount", "" + count(s, "HiringWishlist", a), "purchaseCount", "" + count(s, "HiringOrder", a), "chatCount", "" + count(s, "HiringChat", a),
                "Rate_Per_Day", a.get("Rate_Per_Day"), "Is_Uploaded", asLong(a.get("Is_Uploaded"))))));
        s.on(SERVICE + "YourOrders", r -> map("OrderList", rows(s.select("HiringOrder", o -> is(o, "Buyer_ID", r.param("farmer_id"))), o -> {
            Map<String, Object> ad = ad(s, str(o.get("Live_Ad_Id")));
            return map("Delivery_Main_ID", str(o.get("Delivery_Main_ID")), "Product_Title", ad.get("Product_Title"), "Order_Date", o.get("Order_Date"),
                    "Is_Delivered", o.get("Is_Delivered"), "Delivery_Date", o.get("Delivery_Date"), "Expected_Delivery_date", o.get("Schedule_Date"), "Image_Path", photo(ad));
        })));
        s.on(SERVICE + "StageWiseRequestForProduct", r -> {
            List<Map<String, Object>> sold = s.select("HiringOrder", o -> is(o, "Seller_ID", r.param("farmer_id")));
            return map("RequestList_Has_Rows", hasRows(sold), "RequestList", rows(s.table("HiringStage"), st -> map("Action_Name", text(st, "Name", r),
                    "product_count", sold.stream().filter(o -> is(o, "Status", str(st.get("Status")))).count(), "Delivery_Stage_ID", st.get("Stage_ID"))));
        });
        s.on(SERVICE + "RequestForYourProductList", r -> {
            Map<String, Object> stage = first(s.select("HiringStage", st -> is(st, "Stage_ID", r.param("Delivery_Stage_ID"))));
            List<Map<String, Object>> list = rows(s.select("HiringOrder", o -> is(o, "Seller_ID", r.param("farmer_id")) && stage != null
                    && is(o, "Status", str(stage.get("Status")))), o -> {
                Map<String, Object> ad = ad(s, str(o.get("Live_Ad_Id")));
                Map<String, Object> buyer = profile(s, str(o.get("Buyer_ID")));
                return map("Product_Title", ad.get("Product_Title"), "quantity", o.get("quantity"), "Image_Path", photo(ad), "Item_ID", str(o.get("Delivery_Main_ID")),
                        "District_Name", buyer.get("district_name"), "BLock_Name", buyer.get("block_name"), "village", buyer.get("village"),
                        "Farmer_Name", buyer.get("name"), "Created_Date", o.get("Order_Date"), "Delivery_Stage_Name", text(stage, "Name", r));
            });
            return map("RequestList_Has_Rows", hasRows(list), "RequestList", list);
        });
        s.on(SERVICE + "RequestedProductDetails", r -> {
            Map<String, Object> o = first(s.select("HiringOrder", x -> is(x, "Delivery_Main_ID", r.param("item_id"))
                    && (is(x, "Seller_ID", r.param("farmer_id")) || is(x, "Buyer_ID", r.param("farmer_id")))));
            if (o == null) {
                return map("RequestDetails", new ArrayList<>());
            }
            Map<String, Object> ad = ad(s, str(o.get("Live_Ad_Id")));
            Map<String, Object> buyer = profile(s, str(o.get("Buyer_ID")));
            Map<String, Object> stage = first(s.select("HiringStage", st -> is(st, "Status", str(o.get("Status")))));
            StringBuilder slots = new StringBuilder();
            for (Map<String, Object> t : s.select("HiringTimeSlot", t -> ("," + o.get("Slot_Ids") + ",").contains("," + str(t.get("Slot_ID")) + ","))) {
                slots.append(slots.length() == 0 ? "" : ", ").append(text(t, "Slot", r));
            }
            return map("RequestDetails", list(map("Product_Title", ad.get("Product_Title"), "Image_Path", photo(ad), "Farmer_Name", buyer.get("name"),
                    "Address", str(o.get("Address")).isEmpty() ? buyer.get("village") + ", " + buyer.get("block_name") + ", " + buyer.get("district_name") : o.get("Address"),
                    "Mobile_No", buyer.get("mobile_number"), "quantity", o.get("quantity"), "Unit_Name", o.get("Unit_Name"), "price", o.get("price"),
                    "Schedule_Date", o.get("Schedule_Date"), "Time_Slot", slots.toString(), "Delivery_Stage_Name", text(stage, "Name", r))));
        });
        s.on(SERVICE + "DeliveryProductDashboardCount", r -> {
            List<Map<String, Object>> sold = s.select("HiringOrder", o -> is(o, "Seller_ID", r.param("farmer_id")));
            Map<String, Object> counts = map();
            String[][] keys = {{"N", "new_orders_count"}, {"C", "completed_count"}, {"P", "pending_count"}, {"R", "rejected_count"}};
            for (String[] k : keys) {
                counts.put(k[1], "" + sold.stream().filter(o -> is(o, "Status", k[0])).count());
            }
            return map("DashboardCount_Has_Rows", hasRows(sold), "DashboardCount", list(counts));
        });
        s.on(SERVICE + "DeliveryProductList", r -> {
            Map<String, Object> stage = first(s.select("HiringStage", st -> is(st, "Status", r.param("Delivery_Staus_DP"))));
            List<Map<String, Object>> list = rows(s.select("HiringOrder", o -> is(o, "Seller_ID", r.param("farmer_id")) && is(o, "Status", r.param("Delivery_Staus_DP"))), o -> {
                Map<String, Object> ad = ad(s, str(o.get("Live_Ad_Id")));
                Map<String, Object> row = map("Product_Title", ad.get("Product_Title"), "Image_Path", photo(ad), "Item_ID", str(o.get("Delivery_Main_ID")),
                        "Order_Date", o.get("Order_Date"), "Delivery_Stage_Name", text(stage, "Name", r));
                String[] who = {"Buyer", str(o.get("Buyer_ID")), "Seller", str(o.get("Seller_ID"))};
                for (int i = 0; i < who.length; i += 2) {
                    Map<String, Object> f = profile(s, who[i + 1]);
                    row.put(who[i] + "_Name", f.get("name"));
                    row.put(who[i] + "_State", f.get("state_name"));
                    row.put(who[i] + "_District", f.get("district_name"));
                    row.put(who[i] + "_Block", f.get("block_name"));
                    row.put(who[i] + "_Village", f.get("village"));
                }
                return row;
            });
            return map("RequestList_Has_Rows", hasRows(list), "RequestList", list);
        });
        s.on(SERVICE + "ItemDeliverToBuyerDetails", r -> {
            Map<String, Object> o = delivery(s, r.param("Delivery_Main_ID"), r.param("Delivery_Person_ID"));
            List<Map<String, Object>> list = new ArrayList<>();
            if (o != null) {
                Map<String, Object> ad = ad(s, str(o.get("Live_Ad_Id")));
                list.add(map("Image_Path", photo(ad), "Product_Title", ad.get("Product_Title"), "Product_Description", ad.get("Product_Description"),
                        "price", "₹ " + o.get("price"), "Is_Delivered", o.get("Is_Delivered"), "Delivery_Date", o.get("Delivery_Date"),
                        "Is_Payment_Done", o.get("Is_Payment_Done"), "Payment_Date", o.get("Payment_Date")));
            }
            return map("ProductDetails_Has_Row", hasRows(list), "ProductDetails", list);
        });
        s.on(SERVICE + "AcceptPaymentDelivery", r -> {
            Map<String, Object> o = delivery(s, r.param("Delivery_Main_ID"), r.param("DeliveryPersonID"));
            if (o == null || is(o, "Is_Payment_Done", "1")) {
                return response("0", "");
            }
            o.put("Is_Payment_Done", "1");
            o.put("Payment_Date", today());
            o.put("Status", "C");
            return response("1", "");
        });
    }

    /** The ad, when the farmer owns it and has not deleted it. */
    static Map<String, Object> own(StubServer s, String productId, String farmerId) {
        Map<String, Object> ad = ad(s, productId);
        return ad != null && is(ad, "Farmer_Reg_Id", farmerId) && asLong(ad.get("Deleted")) == 0 ? ad : null;
    }

    static Map<String, Object> set(StubServer s, StubServer.Request r, String column, Object value) {
        Map<String, Object> ad = own(s, r.param("product_id"), r.param("farmer_id"));
        if (ad == null) {
            return response("0", "No such product");
        }
        ad.put(column, value);
        return response("1", "");
    }

    /** An order that the farmer delivers (the machine's owner). */
    static Map<String, Object> delivery(StubServer s, String id, String farmerId) {
        return first(s.select("HiringOrder", o -> is(o, "Delivery_Main_ID", id) && is(o, "Seller_ID", farmerId)));
    }

    @SuppressWarnings("unchecked")
    static void addPhotos(StubServer s, Map<String, Object> ad, String photos) {
        for (String photo : photos.split("~")) {
            ((List<Object>) ad.get("Photos")).add(save(s, "Products", ad, photo));
        }
    }

    /** Keeps an uploaded Base64 JPEG under images/kind/ and gives its path, or "" when there is none. */
    static String save(StubServer s, String kind, Map<String, Object> ad, String base64) {
        if (base64.trim().isEmpty()) {
            return "";
        }
        String path = "images/" + kind + "/" + str(ad.get("Live_Ad_Id")) + "_" + System.nanoTime() + ".jpg";
        s.putFile("/customhiring/" + path, Base64.getMimeDecoder().decode(base64));
        return path;
    }

    static long count(StubServer s, String table, Map<String, Object> ad) {
        return s.select(table, x -> is(x, "Live_Ad_Id", str(ad.get("Live_Ad_Id")))).size();
    }

    static List<Map<String, Object>> hasRows(List<?> rows) {
        return list(map("Has_Rows", rows.isEmpty() ? "0" : "1"));
    }
}
