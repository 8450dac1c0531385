/*
 * A specification's name and value. Both start as empty strings rather than null, and only the
 * value has a setter.
 */
package igkv.customhiring.Model;

public class ProductSpecification {
    public String specificationName = "", specificationValue = "";

    public String getSpecificationName() {
        return specificationName;
    }

    public String getSpecificationValue() {
        return specificationValue;
    }

    public void setSpecificationValue(String specificationValue) {
        this.specificationValue = specificationValue;
    }
}
