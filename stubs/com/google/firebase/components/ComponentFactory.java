// Stand-in for Firebase's component factory (ML Kit's wiring); see README "Stand-ins".
package com.google.firebase.components;

public interface ComponentFactory {
    Object create(ComponentContainer container);
}
