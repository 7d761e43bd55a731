// Stand-in for the error of the maker's satellite service.
package com.oplus.evolution;

public class EvolutionException extends Exception {
    public EvolutionException(String message) {
        super(message);
    }
}
