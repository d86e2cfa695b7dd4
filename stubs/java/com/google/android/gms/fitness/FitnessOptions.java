// Stand-in for Google Fit's FitnessOptions: the data types an app asks to read, as the OAuth read
// scopes they imply.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.data.DataType;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The Google Fit access an app needs.
 */
public final class FitnessOptions {

    public static final int ACCESS_READ = 0;

    private final Set<Scope> impliedScopes;

    private FitnessOptions(Set<Scope> impliedScopes) {
        this.impliedScopes = Collections.unmodifiableSet(impliedScopes);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The scopes an account must grant for these options.
     */
    public Set<Scope> getImpliedScopes() {
        return impliedScopes;
    }

    /**
     * Builds FitnessOptions.
     */
    public static final class Builder {

        private final Set<Scope> scopes = new HashSet<>();

        public Builder addDataType(DataType dataType, int access) {
            // The access argument is ignored, so only the read scope is added.
            scopes.add(new Scope(dataType.getScopeArea() + ".read"));
            return this;
        }

        public FitnessOptions build() {
            return new FitnessOptions(new HashSet<>(scopes));
        }
    }
}
