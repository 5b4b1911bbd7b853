/*
 * One record of the manufacturer list: name, products and website.
 */
package app.mfg;

public class Manufacturer {
    /**
     * The database row ID. ManufacturerDb.update uses it as the key, and setValues leaves it
     * unchanged.
     */
    int id;
    String name, product, website;

    public Manufacturer(int id, String name, String product, String website) {
        this.id = id;
        setValues(name, product, website);
    }

    /**
     * Replaces the three texts at once. The object changes only in memory until
     * ManufacturerDb.update or insert writes it.
     */
    public void setValues(String name, String product, String website) {
        this.name = name;
        this.product = product;
        this.website = website;
    }

    public String getName() {
        return name;
    }

    public String getProduct() {
        return product;
    }

    public String getWebsite() {
        return website;
    }
}
