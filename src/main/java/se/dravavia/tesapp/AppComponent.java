package se.dravavia.tesapp;

import se.dravavia.tesapp.managers.FeatureManager;

/**
 * The app's dependency graph, written by hand: the singletons TESApp creates once.
 */
public class AppComponent {

    public final FeatureManager featureManager = new FeatureManager();
}
