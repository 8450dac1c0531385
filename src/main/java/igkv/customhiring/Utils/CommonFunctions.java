package igkv.customhiring.Utils;

/** Custom Hiring's name for the e-Haat helper of the same name. */
public class CommonFunctions extends igkv.ehaat.Utils.CommonFunctions {
}
