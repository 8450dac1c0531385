package igkv.customhiring.Utils;

/** Custom Hiring's name for the e-Haat helper of the same name. */
public class JSonParser extends igkv.ehaat.Utils.JSonParser {
}
