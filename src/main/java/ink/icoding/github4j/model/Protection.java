/*
 * Branch protection kept as four untyped values, so one class both reads responses and, through
 * the builder, forms the body of an update.
 */
package ink.icoding.github4j.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** 分支保护规则，也是更新时的请求体（四个键总会写出，null 也写）。 */
public class Protection {

    /**
     * Typed as Object, so each slot accepts any value Jackson can serialize, such as a Map, List,
     * Boolean or bean.
     */
    @JsonProperty("required_status_checks")
    private Object requiredStatusChecks;
    @JsonProperty("enforce_admins")
    private Object enforceAdmins;
    @JsonProperty("required_pull_request_reviews")
    private Object requiredPullRequestReviews;
    @JsonProperty("restrictions")
    private Object restrictions;

    /**
     * Private, so code outside the class gets new instances only through builder().
     */
    private Protection() {}

    public static Builder builder() {
        return new Builder();
    }

    public Object getRequiredStatusChecks() { return requiredStatusChecks; }
    public Object getEnforceAdmins() { return enforceAdmins; }
    public Object getRequiredPullRequestReviews() { return requiredPullRequestReviews; }
    public Object getRestrictions() { return restrictions; }

    public static class Builder {
        /**
         * One instance per builder: every build() returns this same object, so setters called
         * after build() change an object already handed out.
         */
        private final Protection p = new Protection();

        public Builder requiredStatusChecks(Object requiredStatusChecks) { p.requiredStatusChecks = requiredStatusChecks; return this; }
        public Builder enforceAdmins(Object enforceAdmins) { p.enforceAdmins = enforceAdmins; return this; }
        public Builder requiredPullRequestReviews(Object requiredPullRequestReviews) { p.requiredPullRequestReviews = requiredPullRequestReviews; return this; }
        public Builder restrictions(Object restrictions) { p.restrictions = restrictions; return this; }

        public Protection build() { return p; }
    }
}
