/*
 * An immutable description of one font to fetch, which FontProvider.fetchFonts reads through its
 * getters.
 */
package app.fonts;

/** A font to ask a provider for: the provider's authority and package, and the provider's query. */
final class FontRequest {
    private final String providerAuthority;
    private final String providerPackage;
    private final String query;

    FontRequest(String providerAuthority, String providerPackage, String query) {
        this.providerAuthority = providerAuthority;
        this.providerPackage = providerPackage;
        this.query = query;
    }

    String getProviderAuthority() {
        return providerAuthority;
    }

    String getProviderPackage() {
        return providerPackage;
    }

    String getQuery() {
        return query;
    }

    /**
     * Joins the three fields with dashes, so two requests with equal fields give equal ids.
     */
    String getId() {
        return providerAuthority + "-" + providerPackage + "-" + query;
    }
}
