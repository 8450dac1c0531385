package igkv.igkvcropdoctor.model;

/** One crop's row of a block's advisory from the NIC service (the app shows the crop and asks for its advisory by type and block code). */
public class NICAdvisoryModel {
    private final String block_lg_code;
    private final String type_id;
    private final String crop_name;

    public NICAdvisoryModel(String custom_date, String cat_id, String category_name, String state_lg_code, String state_name,
                            String district_lg_code, String district_name, String block_lg_code, String block_name, String lat,
                            String log, String reg_lang_id, String reg_lang_name, String weather_summary_eng,
                            String weather_summary_reg, String general_advisory_eng, String general_advisory_reg, String sms_eng,
                            String sms_reg, String type_id, String crop_name, String advisory_eng, String advisory_reg) {
        this.block_lg_code = block_lg_code;
        this.type_id = type_id;
        this.crop_name = crop_name;
    }

    public String getCropName() {
        return crop_name;
    }

    public String getTypeId() {
        return type_id;
    }

    public String getBlockLgCode() {
        return block_lg_code;
    }
}
