package sg.garvano.beemobile.data.model.beans;

import java.util.List;

/**
 * The server's catalogue: categories, their providers and the providers' services.
 */
public class Catalogue {
    public List<CategoryBean> categories;
    /**
     * Providers point at categories by categoryId, and services at providers by providerId.
     */
    public List<ProviderBean> providers;
    public List<ServiceBean> services;
}
