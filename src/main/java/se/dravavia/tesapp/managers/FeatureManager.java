/*
 * Holds the set of enabled DM80 features, which callers fill directly. It answers membership
 * checks and lists feature names by toString in the set's unspecified order.
 */
package se.dravavia.tesapp.managers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import se.dravavia.tesapp.domain.Dm80Feature;

/**
 * The DM80 features enabled for the logged-in user.
 */
public class FeatureManager {

    public final Set<Dm80Feature> enabledFeatures = new HashSet<>();

    public boolean isEnabled(Dm80Feature feature) {
        return enabledFeatures.contains(feature);
    }

    public ArrayList<String> enabledFeatureList() {
        ArrayList<String> list = new ArrayList<>();
        for (Dm80Feature feature : enabledFeatures) {
            list.add(feature.toString());
        }
        return list;
    }
}
