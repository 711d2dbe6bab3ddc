/*
 * Builds the query parameters for an organization invitation listing. A builder fills a private
 * instance, and toQueryParams adds role and invitation_source, each only when it is not null,
 * after the paging keys the base class puts first.
 */
package ink.icoding.github4j.option;

import java.util.Map;

/**
 * Organization invitation listing options: role and invitation_source on top of paging.
 */
public class ListOrgInvitationsOptions extends PaginatedOptions {

    private String role;
    private String invitationSource;

    private ListOrgInvitationsOptions() {}

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Map<String, String> toQueryParams() {
        Map<String, String> params = super.toQueryParams();
        putIfNotNull(params, "role", role);
        // The camel-case field goes out under the snake-case key, so invitationSource("member")
        // sends invitation_source=member.
        putIfNotNull(params, "invitation_source", invitationSource);
        return params;
    }

    public static class Builder {
        private final ListOrgInvitationsOptions opts = new ListOrgInvitationsOptions();

        public Builder perPage(int perPage) { opts.perPage = perPage; return this; }
        public Builder page(int page) { opts.page = page; return this; }
        public Builder role(String role) { opts.role = role; return this; }
        public Builder invitationSource(String invitationSource) { opts.invitationSource = invitationSource; return this; }

        /**
         * Returns the same instance the setters filled, not a copy.
         */
        public ListOrgInvitationsOptions build() { return opts; }
    }
}
