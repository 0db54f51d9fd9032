/*
 * Bundles an owner string with the JetObject it goes with.
 */
package jet.api;

import jet.controls.JetObject;

class UserData {
    String  owner;
    JetObject entity;

    public UserData(String nm,JetObject obj) {
        owner = nm;
        entity = obj;
    }

}
