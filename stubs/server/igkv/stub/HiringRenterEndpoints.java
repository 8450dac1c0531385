/* Stand-in server endpoints (see StubServer): Custom Hiring home, products, search, wishlist, rent schedule. */
package igkv.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;

import igkv.igkvcropdoctor.db_config.config;

import static igkv.stub.StubServer.asLong;
import static igkv.stub.StubServer.is;
import static igkv.stub.StubServer.map;

public class HiringRenterEndpoints {
    static final String SERVICE = "/customhiring/MasterService.asmx/";

    public static void register(StubServer s) {
        s.seed("customhiring.json");
        s.on(SERVICE + "GetCategoryList", r -> map("CategoryList", rows(s.table("HiringCategory"), c -> map(
                "name", text(c, "name", r), "ad_category_id", str(c.get("ad_category_id")), "image_path", url(c.get("image_path"))))));
        s.on(SERVICE + "ProductListNamePrice", r -> {
            double maxPrice = r.param("Max_Price").isEmpty() ? Double.MAX_VALUE : Double.parseDouble(r.param("Max_Price"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> ad : s.select("HiringAd", HiringRenterEndpoints::listed)) {
                if (Double.parseDouble(str(ad.get("Display_Price"))) <= maxPrice) {
                    list.add(map("Product_Title", ad.get("Product_Title"), "Live_Ad_Id", str(ad.get("Live_Ad_Id")),
                            "Image_Path", photo(ad), "Display_Price", ad.get("Display_Price"), "Display_Unit", ad.get("Display_Unit"),
                            "is_available", ad.get("Is_Available"), "distance", distance(ad, r.param("lattitute"), r.param("longitute")),
                            "Product_Description", ad.get("Product_Description"), "Ad_Category_Id", str(ad.get("Ad_Category_Id")),
                            "For_Sale_or_Rent", "R", "Search_Tag", ad.get("Search_Tag")));
                }
            }
            return map("ProductList", list);
        });
        s.on(SERVICE + "ProductDetails", r -> {
            Map<String, Object> ad = ad(s, r.param("product_id"));
            if (ad == null || !listed(ad)) {
                return map("ProductDetails", new ArrayList<>());
            }
            if (!is(ad, "Farmer_Reg_Id", r.param("farmer_id"))) {
                s.insert("HiringView", "View_ID", map("Live_Ad_Id", ad.get("Live_Ad_Id"), "Farmer_ID", r.param("farmer_id"), "Created_Date", today()));
            }
            Map<String, Object> owner = profile(s, str(ad.get("Farmer_Reg_Id")));
            Map<String, Object> category = first(s.select("HiringCategory", c -> is(c, "ad_category_id", str(ad.get("Ad_Category_Id")))));
            List<Map<String, Object>> images = new ArrayList<>();
            for (Object p : (List<?>) ad.get("Photos")) {
                images.add(map("Image_Path", url(p)));
            }
            return map("ProductDetails", list(map("Product_Title", ad.get("Product_Title"), "Product_Description", ad.get("Product_Description"),
                    "category", category == null ? "" : text(category, "name", r), "Display_Price", ad.get("Display_Price"),
                    "Display_Unit", ad.get("Display_Unit"), "Rate_Per_Day", ad.get("Rate_Per_Day"), "Rate_Per_Hour", ad.get("Rate_Per_Hour"),
                    "Rate_Per_KM", ad.get("Rate_Per_KM"), "Negotiable_YN", ad.get("Negotiable_YN"), "is_available", ad.get("Is_Available"),
                    "Driver_Name", ad.get("Driver_Name"), "Farmer_Reg_Id", str(ad.get("Farmer_Reg_Id")), "Owner_Name", owner.get("name"),
                    "Owner_Address", owner.get("village") + ", " + owner.get("block_name") + ", " + owner.get("district_name"))), "ProductImages", images);
        });
        s.on(SERVICE + "AddToWishList", r -> {
            Map<String, Object> ad = ad(s, r.param("product_id"));
            if (ad == null || !s.select("HiringWishlist", w -> is(w, "Live_Ad_Id", r.param("product_id")) && is(w, "Farmer_ID", r.param("farmer_id"))).isEmpty()) {
                return response("0", ad == null ? "No such product" : "Already in your wish list");
            }
            s.insert("HiringWishlist", "Item_ID", map("Live_Ad_Id", ad.get("Live_Ad_Id"), "Farmer_ID", r.param("farmer_id"), "quantity", "1"));
            return response("1", "Added to your wish list");
        });
        s.on(SERVICE + "Wishlist", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> w : s.select("HiringWishlist", w -> is(w, "Farmer_ID", r.param("farmer_id")))) {
                Map<String, Object> ad = ad(s, str(w.get("Live_Ad_Id")));
                if (ad != null && asLong(ad.get("Deleted")) == 0) {
                    Map<String, Object> category = first(s.select("HiringCategory", c -> is(c, "ad_category_id", str(ad.get("Ad_Category_Id")))));
                    list.add(map("Product_Title", ad.get("Product_Title"), "Live_Ad_Id", str(ad.get("Live_Ad_Id")), "Item_ID", str(w.get("Item_ID")),
                            "Rate_Retail", ad.get("Display_Price"), "quantity", w.get("quantity"), "Image_Path", photo(ad),
                            "For_Sale_or_Rent", "R", "category", category == null ? "" : text(category, "name", r), "Unit_Name", ad.get("Display_Unit")));
                }
            }
            return map("WishList", list);
        });
        s.on(SERVICE + "RemoveFromWishList", r -> response(s.table("HiringWishlist").removeIf(w -> is(w, "Live_Ad_Id", r.param("product_id"))
                && is(w, "Farmer_ID", r.param("farmer_id"))) ? "1" : "0", ""));
        s.on(SERVICE + "GetTimeSlotList", r -> map("TimeSlotList", rows(s.table("HiringTimeSlot"), t -> map("Slot_ID", str(t.get("Slot_ID")), "Slot_Name", text(t, "Slot", r)))));
        s.on(SERVICE + "BookRentSchedule", r -> {
            Map<String, Object> ad = ad(s, r.param("product_id"));
            String date = r.param("Schedule_Date");
            if (ad == null || !listed(ad) || r.param("Time_Slot_Id").isEmpty() || date.isEmpty()) {
                return response("0", "Select the date and time");
            }
            for (String slot : r.param("Time_Slot_Id").split(",")) {
                if (!s.select("HiringOrder", o -> is(o, "Live_Ad_Id", r.param("product_id")) && is(o, "Schedule_Date", date)
                        && ("," + o.get("Slot_Ids") + ",").contains("," + slot + ",")).isEmpty()) {
                    return response("0", "This time is already booked");
                }
            }
            order(s, ad, r.param("farmer_id"), "1", str(ad.get("Display_Unit")), str(ad.get("Display_Price")), date, r.param("Time_Slot_Id"), "", "");
            return response("1", "Booked");
        });
        s.on(SERVICE + "GetRentUnitList", r -> {
            Map<String, Object> ad = ad(s, r.param("Product_id"));
            List<Map<String, Object>> units = new ArrayList<>();
            List<Map<String, Object>> addresses = new ArrayList<>();
            if (ad != null) {
                String[] keys = {"Rate_Per_Day", "Rate_Per_Hour", "Rate_Per_KM"};
                for (int i = 0; i < keys.length; i++) {
                    if (Double.parseDouble(str(ad.get(keys[i]))) > 0) {
                        units.add(map("Unit_ID", "" + (i + 1), "Unit_Name", UNITS[i] + " - ₹ " + ad.get(keys[i])));
                    }
                }
                Map<String, Object> me = profile(s, r.param("farmer_id"));
                Map<String, Object> owner = profile(s, str(ad.get("Farmer_Reg_Id")));
                addresses.add(map("Address", me.get("village") + ", " + me.get("block_name"), "Address_Detail", address(me)));
                addresses.add(map("Address", owner.get("village") + ", " + owner.get("block_name") + " (" + owner.get("name") + ")", "Address_Detail", address(owner)));
            }
            return map("UnitList", units, "AddressList", addresses);
        });
        s.on(SERVICE + "GetRentQuantityList", r -> {
            Map<String, Object> ad = ad(s, r.param("Product_id"));
            List<Map<String, Object>> list = new ArrayList<>();
            long max = ad == null ? 0 : Math.max(1, asLong(ad.get("Max_Supply_Limit")));
            for (int q = 1; q <= max; q++) {
                list.add(map("Quantity_ID", "" + q, "Quantity_Name", q + " " + UNITS[(int) asLong(r.param("Unit_ID")) - 1].substring(4)));
            }
            return map("QuantityList", list);
        });
        s.on(SERVICE + "DealDone", r -> {
            Map<String, Object> ad = ad(s, r.param("Product_id"));
            int unit = (int) asLong(r.param("Unit_ID"));
            if (ad == null || !listed(ad) || unit < 1 || unit > 3 || asLong(r.param("Quantity")) < 1) {
                return response("0", "Select all details");
            }
            String rate = str(ad.get(new String[]{"Rate_Per_Day", "Rate_Per_Hour", "Rate_Per_KM"}[unit - 1]));
            order(s, ad, r.param("farmer_id"), r.param("Quantity"), UNITS[unit - 1], "" + Double.parseDouble(rate) * asLong(r.param("Quantity")),
                    today(), r.param("Time_Slot_Id"), r.param("Delivery_Address"), r.param("Address_Detail"));
            return response("1", "Deal done");
        });
        s.on(SERVICE + "FarmerProfile", r -> map("Profile", list(profile(s, r.param("farmer_id")))));
        s.on(SERVICE + "UpdateProfilePhoto", r -> {
            Map<String, Object> row = first(s.select("HiringProfile", p -> is(p, "farmer_id", r.param("farmer_id"))));
            if (r.param("Profile_Photo").isEmpty()) {
                return response("0", "Photo not saved");
            }
            if (row == null) {
                row = map("farmer_id", r.param("farmer_id"));
                s.table("HiringProfile").add(row);
            }
            String path = "images/Profile/" + r.param("farmer_id") + "_" + System.nanoTime() + ".jpg";
            s.putFile("/customhiring/" + path, Base64.getMimeDecoder().decode(r.param("Profile_Photo")));
            row.put("profile_photo", path);
            return response("1", "Photo saved");
        });
        s.on(SERVICE + "GetLanguageList", r -> map("PANCHANG_Language", s.table("HiringLanguage")));
    }

    static final String[] UNITS = {"Per Day", "Per Hour", "Per KM"};

    static boolean listed(Map<String, Object> ad) {
        return asLong(ad.get("Is_Uploaded")) == 1 && asLong(ad.get("Deleted")) == 0;
    }

    static Map<String, Object> ad(StubServer s, String id) {
        return first(s.select("HiringAd", a -> is(a, "Live_Ad_Id", id)));
    }

    /** A farmer's name, mobile and address (HiringProfile rows; empty for a farmer who has none). */
    static Map<String, Object> profile(StubServer s, String farmerId) {
        Map<String, Object> farmer = first(s.select("Farmer", f -> is(f, "Farmer_Id", farmerId)));
        Map<String, Object> p = first(s.select("HiringProfile", f -> is(f, "farmer_id", farmerId)));
        Map<String, Object> out = map("Farmer_Reg_Id", farmerId, "name", farmer == null ? "" : farmer.get("Farmer_Name"),
                "mobile_number", farmer == null ? "" : farmer.get("Mobile_No"));
        for (String key : new String[]{"state_id", "state_name", "district_id", "district_name", "block_id", "block_name", "village", "email_id"}) {
            out.put(key, p == null ? "" : str(p.get(key)));
        }
        out.put("profile_photo", p == null || str(p.get("profile_photo")).isEmpty() ? "" : url(p.get("profile_photo")));
        return out;
    }

    static String address(Map<String, Object> p) {
        return p.get("name") + "\n" + p.get("village") + ", " + p.get("block_name") + ", " + p.get("district_name") + ", " + p.get("state_name") + "\n" + p.get("mobile_number");
    }

    static void order(StubServer s, Map<String, Object> ad, String buyer, String quantity, String unit, String price, String date,
                      String slots, String address, String detail) {
        s.insert("HiringOrder", "Delivery_Main_ID", map("Live_Ad_Id", ad.get("Live_Ad_Id"), "Buyer_ID", buyer, "Seller_ID", str(ad.get("Farmer_Reg_Id")),
                "quantity", quantity, "Unit_Name", unit, "price", price, "Schedule_Date", date, "Slot_Ids", slots, "Address", address,
                "Address_Detail", detail, "Order_Date", today(), "Status", "N", "Is_Delivered", "0", "Delivery_Date", "",
                "Is_Payment_Done", "0", "Payment_Date", ""));
    }

    static String photo(Map<String, Object> ad) {
        List<?> photos = (List<?>) ad.get("Photos");
        return photos.isEmpty() ? "" : url(photos.get(0));
    }

    /** The km between the ad and the given point, or "0" when either is unknown. */
    static String distance(Map<String, Object> ad, String lat, String lng) {
        try {
            double la1 = Math.toRadians(Double.parseDouble(lat)), la2 = Math.toRadians(Double.parseDouble(str(ad.get("Latitude"))));
            double dLng = Math.toRadians(Double.parseDouble(str(ad.get("Longitude"))) - Double.parseDouble(lng));
            double a = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLng / 2), 2);
            return String.format(java.util.Locale.US, "%.1f", 6371 * 2 * Math.asin(Math.sqrt(a)));
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    static String url(Object path) {
        return config.BASE_URL + "customhiring/" + path;
    }

    /** A column in the request's language: column_H for Hindi (language_id "1"), else column_E. */
    static Object text(Map<String, Object> row, String column, StubServer.Request r) {
        return row.get(column + (r.param("language_id").equals("1") ? "_H" : "_E"));
    }

    static String str(Object value) {
        return value instanceof Number ? String.valueOf(asLong(value)) : String.valueOf(value);
    }

    static String today() {
        return new SimpleDateFormat("dd-MM-yyyy").format(new Date());
    }

    static Map<String, Object> response(String success, String message) {
        return map("Response", list(map("success", success, "message", message)));
    }

    static List<Map<String, Object>> list(Map<String, Object> row) {
        List<Map<String, Object>> out = new ArrayList<>();
        out.add(row);
        return out;
    }

    static Map<String, Object> first(List<Map<String, Object>> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }

    static List<Map<String, Object>> rows(List<Map<String, Object>> table, java.util.function.Function<Map<String, Object>, Map<String, Object>> f) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : table) {
            out.add(f.apply(row));
        }
        return out;
    }
}
