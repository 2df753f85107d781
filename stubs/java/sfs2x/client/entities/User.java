package sfs2x.client.entities;

import sfs2x.client.entities.variables.Variable;

/** Replacement for the SmartFox client's user entity. */
public interface User {
    int getPlayerId();

    boolean isItMe();

    Variable getVariable(String name);
}
