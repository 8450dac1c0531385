/* Stand-in server endpoints (see StubServer): e-Haat home, products, wishlist, purchase, registration. */
package igkv.stub;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import igkv.igkvcropdoctor.db_config.config;

import static igkv.stub.StubServer.asLong;
import static igkv.stub.StubServer.is;
import static igkv.stub.StubServer.map;

public class EhaatBuyerEndpoints {
    static final String SERVICE = "/ehaat/MasterService.asmx/";

    public static void register(StubServer s) {
        s.seed("ehaat.json");
        s.on(SERVICE + "ProductListNamePrice", r -> {
            List<Object> sale = new ArrayList<>();
            List<Object> discount = new ArrayList<>();
            for (Map<String, Object> p : s.select("EhaatProduct", p -> is(p, "is_available", "Y"))) {
                Map<String, Object> row = product(s, p, r);
                sale.add(row);
                if (asDouble(p.get("Discount_Retail")) > 0) {
                    discount.add(row);
                }
            }
            return map("ProductListSale", sale, "ProductDiscount", discount);
        });
        s.on(SERVICE + "GetCategoryList", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : s.table("EhaatCategory")) {
                list.add(map("name", name(c, r), "image_path", url(c.get("image_path")), "ad_category_id", "" + c.get("ad_category_id")));
            }
            return map("CategoryList", list);
        });
        s.on(SERVICE + "ProductList", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> p : s.table("EhaatProduct")) {
                boolean shown = r.param("show_key").equals("10") ? asDouble(p.get("Discount_Retail")) > 0
                        : r.param("show_key").equals("111") || r.param("Category_Id").equals("0") || is(p, "Ad_Category_Id", r.param("Category_Id"));
                if (shown) {
                    list.add(product(s, p, r));
                }
            }
            return map("ProductList", list);
        });
        s.on(SERVICE + "ProductDetails", r -> {
            List<Object> details = new ArrayList<>();
            for (Map<String, Object> p : s.select("EhaatProduct", p -> is(p, "Live_Ad_Id", r.param("product_id")))) {
                p.put("View_Count", asLong(p.get("View_Count")) + 1);
                Map<String, Object> row = product(s, p, r);
                Map<String, Object> seller = farmer(s, p.get("Farmer_Id"));
                row.put("Seller_Name", seller.get("Farmer_Name"));
                row.put("village", seller.get("village"));
                details.add(row);
            }
            List<Object> photos = new ArrayList<>();
            for (Map<String, Object> photo : s.select("EhaatPhoto", x -> is(x, "Live_Ad_Id", r.param("product_id")))) {
                photos.add(map("Image_Path", url(photo.get("Image_Path"))));
            }
            List<Object> specifications = new ArrayList<>();
            for (Map<String, Object> spec : s.select("EhaatSpecification", x -> is(x, "Live_Ad_Id", r.param("product_id")))) {
                specifications.add(map("Specification_Name", spec.get("Specification_Name"), "Specification_Value", spec.get("Specification_Value")));
            }
            return map("ProductDetails", details, "ProductPhotos", photos, "Specifications", specifications);
        });
        s.on(SERVICE + "AddToWishList", r -> {
            boolean known = !s.select("EhaatProduct", p -> is(p, "Live_Ad_Id", r.param("product_id"))).isEmpty();
            if (!known || r.param("farmer_id").isEmpty()) {
                return response("0", "Product not found");
            }
            if (s.select("EhaatWishlist", w -> is(w, "Farmer_Id", r.param("farmer_id")) && is(w, "Live_Ad_Id", r.param("product_id"))).isEmpty()) {
                s.insert("EhaatWishlist", "Item_ID", map("Farmer_Id", asLong(r.param("farmer_id")), "Live_Ad_Id", asLong(r.param("product_id")), "quantity", 1));
            }
            return response("1", "पसंदीदा सूची में जोड़ा गया / Added to wish list");
        });
        s.on(SERVICE + "Wishlist", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> w : s.select("EhaatWishlist", w -> is(w, "Farmer_Id", r.param("farmer_id")))) {
                Map<String, Object> p = productRow(s, w.get("Live_Ad_Id"));
                list.add(map("subCategory", p.get("Product_Title"), "Live_Ad_Id", "" + p.get("Live_Ad_Id"), "Item_ID", "" + w.get("Item_ID"),
                        "Rate_Retail", displayPrice(p), "quantity", "" + w.get("quantity"), "Image_Path", photo(s, p),
                        "category", name(row(s, "EhaatCategory", "ad_category_id", p.get("Ad_Category_Id")), r),
                        "Unit_Name", name(row(s, "EhaatUnit", "Unit_Id", p.get("Unit_Id")), r)));
            }
            return map("WishList", list);
        });
        s.on(SERVICE + "RemoveFromWishList", r -> {
            boolean removed = s.table("EhaatWishlist").removeIf(w -> is(w, "Farmer_Id", r.param("farmer_id")) && is(w, "Live_Ad_Id", r.param("product_id")));
            return map("Response", list(map("success", removed ? "1" : "0")));
        });
        s.on(SERVICE + "GetProductUnits", r -> {
            Map<String, Object> p = productRow(s, r.param("product_id"));
            List<Object> units = new ArrayList<>();
            for (Map<String, Object> u : s.select("EhaatUnit", u -> !p.isEmpty() && is(u, "Unit_Id", "" + p.get("Unit_Id")))) {
                units.add(map("Unit_Id", "" + u.get("Unit_Id"), "Unit_Name", name(u, r)));
            }
            return map("UnitList", units);
        });
        s.on(SERVICE + "GetUnitList", r -> {
            List<Object> units = new ArrayList<>();
            for (Map<String, Object> u : s.table("EhaatUnit")) {
                units.add(map("Unit_Id", "" + u.get("Unit_Id"), "Unit_Name", name(u, r)));
            }
            return map("UnitList", units);
        });
        s.on(SERVICE + "GetQuantityList", r -> {
            Map<String, Object> unit = row(s, "EhaatUnit", "Unit_Id", r.param("Unit_Id"));
            List<Object> quantities = new ArrayList<>();
            for (Map<String, Object> q : s.select("EhaatQuantity", q -> is(q, "Unit_Id", r.param("Unit_Id")))) {
                quantities.add(map("Quantity", "" + q.get("Quantity"), "Quantity_Name", q.get("Quantity") + " " + unit.get("Name")));
            }
            return map("QuantityList", quantities);
        });
        s.on(SERVICE + "GetDeliveryAddress", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> a : s.select("EhaatAddress", a -> is(a, "Farmer_Id", r.param("farmer_id")))) {
                list.add(map("Address_Id", "" + a.get("Address_Id"), "Address_Title", a.get("Address_Title"), "Address_Detail", a.get("Address_Detail")));
            }
            return map("AddressList", list);
        });
        s.on(SERVICE + "DealDone", r -> {
            Map<String, Object> p = productRow(s, r.param("Product_id"));
            boolean ownAddress = !s.select("EhaatAddress", a -> is(a, "Farmer_Id", r.param("farmer_id")) && is(a, "Address_Id", r.param("Address_Id"))).isEmpty();
            if (p.isEmpty() || !ownAddress || asLong(r.param("Quantity")) <= 0) {
                return response("0", "Order not placed");
            }
            double[] at = position(s, p);
            Object deliveryPerson = "";
            double nearest = Double.MAX_VALUE;
            for (Map<String, Object> d : s.table("EhaatDeliveryPerson")) {
                double km = distance(at, position(s, farmer(s, d.get("Farmer_Id"))));
                if (km < nearest) {
                    nearest = km;
                    deliveryPerson = d.get("Farmer_Id");
                }
            }
            Map<String, Object> order = s.insert("EhaatOrder", "Delivery_Main_ID", map("Live_Ad_Id", p.get("Live_Ad_Id"),
                    "Buyer_Id", asLong(r.param("farmer_id")), "Delivery_Person_ID", deliveryPerson, "Unit_Id", asLong(r.param("Unit_Id")),
                    "quantity", asLong(r.param("Quantity")), "Address_Id", asLong(r.param("Address_Id")),
                    "price", asDouble(displayPrice(p)) * asLong(r.param("Quantity")), "Order_Date", LocalDate.now().toString(),
                    "Expected_Delivery_date", LocalDate.now().plusDays(3).toString(), "Delivery_Stage_ID", 1,
                    "Is_Delivered", "0", "Delivery_Date", "", "Is_Payment_Done", "0", "Payment_Date", ""));
            return map("Response", list(map("success", "1", "message", "Order placed", "Delivery_Main_ID", "" + order.get("Delivery_Main_ID"))));
        });
        s.on(SERVICE + "PostNewAdSale", r -> {
            if (r.param("Farmer_Reg_Id").isEmpty() || r.param("Product_Title").isEmpty() || asDouble(r.param("Rate_Retail")) <= 0) {
                return response("0", "Please fill in all the details");
            }
            Map<String, Object> p = s.insert("EhaatProduct", "Live_Ad_Id", map("Farmer_Id", asLong(r.param("Farmer_Reg_Id")),
                    "Ad_Category_Id", asLong(r.param("Ad_Category_Id")), "Product_Title", r.param("Product_Title"),
                    "Product_Description", r.param("Product_Description"), "Rate_Retail", asDouble(r.param("Rate_Retail")),
                    "Unit_Id", asLong(r.param("Unit_Id")), "Discount_Retail", 0, "is_available", "Y", "Negotiable_YN", "N",
                    "View_Count", 0, "Like_Count", 0, "Review_Count", 0, "Chat_Count", 0, "Is_Uploaded", 1));
            if (!r.param("Latitude").isEmpty() && asDouble(r.param("Latitude")) != 0) {
                p.put("Latitude", asDouble(r.param("Latitude")));
                p.put("Longitude", asDouble(r.param("Longitude")));
            }
            savePhotos(s, p.get("Live_Ad_Id"), r.param("Product_Photos"));
            return map("Response", list(map("success", "1", "message", "सुरक्षित किया गया! / Product saved!", "live_ad_id", "" + p.get("Live_Ad_Id"))));
        });
        s.on(SERVICE + "FarmerLogin", r -> {
            List<Map<String, Object>> found = s.select("Farmer", f -> is(f, "Mobile_No", r.param("mobile_no")) && is(f, "Password", r.param("password")));
            if (found.isEmpty()) {
                return response("0", "मोबाइल नंबर या पासवर्ड गलत है / Wrong mobile number or password");
            }
            return map("Response", list(map("success", "1", "message", "Logged in", "Farmer_Id", "" + found.get(0).get("Farmer_Id"))));
        });
        s.on(SERVICE + "FarmerRegistration", r -> {
            if (!s.select("Farmer", f -> is(f, "Mobile_No", r.param("mobile_no"))).isEmpty()) {
                return response("0", "यह मोबाइल नंबर पहले से पंजीकृत है / This mobile number is already registered");
            }
            Map<String, Object> village = row(s, "EhaatVillage", "Village_Id", r.param("Village_Id"));
            if (village.isEmpty()) {
                return response("0", "Please choose the village");
            }
            Map<String, Object> f = s.insert("Farmer", "Farmer_Id", map("Farmer_Name", r.param("Farmer_Name"),
                    "Mobile_No", r.param("mobile_no"), "Password", r.param("password")));
            s.table("EhaatFarmer").add(map("Farmer_Id", f.get("Farmer_Id"), "Zone_Id", asLong(r.param("Zone_Id")), "Village_Id", asLong(r.param("Village_Id"))));
            Map<String, Object> farmer = farmer(s, f.get("Farmer_Id"));
            s.insert("EhaatAddress", "Address_Id", map("Farmer_Id", f.get("Farmer_Id"), "Address_Title", "घर / Home",
                    "Address_Detail", farmer.get("village") + ", " + farmer.get("BLock_Name") + ", " + farmer.get("District_Name")));
            return map("Response", list(map("success", "1", "message", "पंजीयन हो गया / Registered", "Farmer_Id", "" + f.get("Farmer_Id"))));
        });
        s.on(SERVICE + "GetRegistrationMasters", r -> {
            List<Object> zones = new ArrayList<>();
            for (Map<String, Object> z : s.table("EhaatZone")) {
                zones.add(map("Zone_Id", "" + z.get("Zone_Id"), "Zone_Name", name(z, r)));
            }
            return map("ZoneList", zones, "DistrictList", s.table("EhaatDistrict"));
        });
        s.on(SERVICE + "GetBlockList", r -> map("BlockList", s.select("EhaatBlock", b -> is(b, "District_Id", r.param("District_Id")))));
        s.on(SERVICE + "GetVillageList", r -> map("VillageList", s.select("EhaatVillage", v -> is(v, "Block_Id", r.param("Block_Id")))));
    }

    static List<Object> list(Object... items) {
        List<Object> list = new ArrayList<>();
        for (Object item : items) {
            list.add(item);
        }
        return list;
    }

    static Map<String, Object> response(String success, String message) {
        return map("Response", list(map("success", success, "message", message)));
    }

    static double asDouble(Object value) {
        try {
            return Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A number as the app shows it: "30" rather than "30.0". */
    static String number(double value) {
        return value == Math.rint(value) ? "" + (long) value : String.format(java.util.Locale.US, "%.2f", value);
    }

    static String url(Object path) {
        return config.BASE_URL + "ehaat/" + path;
    }

    /** The row whose column holds the value, or an empty row. */
    static Map<String, Object> row(StubServer s, String table, String column, Object value) {
        List<Map<String, Object>> found = s.select(table, x -> is(x, column, "" + value));
        return found.isEmpty() ? map() : found.get(0);
    }

    static Map<String, Object> productRow(StubServer s, Object id) {
        return row(s, "EhaatProduct", "Live_Ad_Id", id);
    }

    /** The Hindi name for language 1 where the row has one. */
    static String name(Map<String, Object> row, StubServer.Request r) {
        Object hindi = row.get("Name_Hi");
        return "" + (r.param("language_id").equals("1") && hindi != null ? hindi : row.get("Name"));
    }

    /** A farmer with the names of his village, block and district and the village's position. */
    static Map<String, Object> farmer(StubServer s, Object farmerId) {
        Map<String, Object> f = map("Farmer_Id", farmerId);
        f.putAll(row(s, "Farmer", "Farmer_Id", farmerId));
        Map<String, Object> village = row(s, "EhaatVillage", "Village_Id", row(s, "EhaatFarmer", "Farmer_Id", farmerId).get("Village_Id"));
        Map<String, Object> block = row(s, "EhaatBlock", "Block_Id", village.get("Block_Id"));
        f.put("village", village.containsKey("Village_Name") ? village.get("Village_Name") : "");
        f.put("BLock_Name", block.containsKey("Block_Name") ? block.get("Block_Name") : "");
        Map<String, Object> district = row(s, "EhaatDistrict", "District_Id", block.get("District_Id"));
        f.put("District_Name", "" + district.getOrDefault("District_Name", ""));
        f.put("State_Name", "" + district.getOrDefault("State_Name", ""));
        f.put("Latitude", village.get("Latitude"));
        f.put("Longitude", village.get("Longitude"));
        return f;
    }

    /** Where a product (its own position, else its seller's village) or a farmer is. */
    static double[] position(StubServer s, Map<String, Object> row) {
        if (row.get("Latitude") != null) {
            return new double[]{asDouble(row.get("Latitude")), asDouble(row.get("Longitude"))};
        }
        return position(s, farmer(s, row.get("Farmer_Id")));
    }

    /** Kilometres between two positions (haversine). */
    static double distance(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLon = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    /** The distance from the caller's position (lattitute, longitute), or "0" when it isn't known. */
    static String distanceFrom(StubServer s, Map<String, Object> p, StubServer.Request r) {
        if (asDouble(r.param("lattitute")) == 0 && asDouble(r.param("longitute")) == 0) {
            return "0";
        }
        return number(Math.round(distance(new double[]{asDouble(r.param("lattitute")), asDouble(r.param("longitute"))}, position(s, p))));
    }

    static String displayPrice(Map<String, Object> p) {
        return number(asDouble(p.get("Rate_Retail")) * (100 - asDouble(p.get("Discount_Retail"))) / 100);
    }

    static String photo(StubServer s, Map<String, Object> p) {
        Map<String, Object> first = row(s, "EhaatPhoto", "Live_Ad_Id", p.get("Live_Ad_Id"));
        return first.isEmpty() ? url("images/Products/none.jpg") : url(first.get("Image_Path"));
    }

    static Map<String, Object> product(StubServer s, Map<String, Object> p, StubServer.Request r) {
        Map<String, Object> seller = farmer(s, p.get("Farmer_Id"));
        return map("Product_Title", p.get("Product_Title"), "Live_Ad_Id", "" + p.get("Live_Ad_Id"), "Image_Path", photo(s, p),
                "For_Sale_or_Rent", "S", "Display_Price", displayPrice(p),
                "Display_Unit", name(row(s, "EhaatUnit", "Unit_Id", p.get("Unit_Id")), r), "Discount_Retail", number(asDouble(p.get("Discount_Retail"))),
                "is_available", p.get("is_available"), "distance", distanceFrom(s, p, r), "Product_Description", p.get("Product_Description"),
                "category", name(row(s, "EhaatCategory", "ad_category_id", p.get("Ad_Category_Id")), r), "Negotiable_YN", p.get("Negotiable_YN"),
                "District_Name", seller.get("District_Name"), "BLock_Name", seller.get("BLock_Name"));
    }

    /** Keeps "~"-joined Base64 photos as the product's images. */
    static int savePhotos(StubServer s, Object productId, String photos) {
        int saved = 0;
        for (String data : photos.split("~")) {
            if (data.trim().isEmpty()) {
                continue;
            }
            Map<String, Object> photo = s.insert("EhaatPhoto", "Photo_Id", map("Live_Ad_Id", productId));
            String path = "images/Products/" + productId + "_" + photo.get("Photo_Id") + ".jpg";
            photo.put("Image_Path", path);
            s.putFile("/ehaat/" + path, Base64.getMimeDecoder().decode(data));
            saved++;
        }
        return saved;
    }
}
