/*
 * Holds a specification's name and value. The value is the only mutable field in these models.
 */
package igkv.ehaat.Model;

public class ProductSpecification {
    public String specificationName;
    public String specificationValue;

    public ProductSpecification(String specificationName, String specificationValue) {
        this.specificationName = specificationName;
        this.specificationValue = specificationValue;
    }

    public String getSpecificationName() {
        return specificationName;
    }

    public String getSpecificationValue() {
        return specificationValue;
    }

    /**
     * Replaces only the value; the name stays as constructed.
     */
    public void setSpecificationValue(String specificationValue) {
        this.specificationValue = specificationValue;
    }
}
