package igkv.customhiring.Utils;

/** Custom Hiring's name for the app's Volley queue (igkv.igkvcropdoctor.app.MyApplication). */
public class MyApplication_Common extends igkv.igkvcropdoctor.app.MyApplication {
}
