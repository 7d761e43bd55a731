/*
 * equals and hashCode stay Object's, so two tokens with the same name remain distinct, and
 * removing one leaves the other still vetoing checks.
 */
package eyecare;

/**
 * A veto token for the eye protector (TalvaDexController.addListener/removeListener): while any
 * token is added, no check runs. Tokens compare by identity, so the one who adds a token keeps it
 * to remove it again; the name only shows in the log.
 */
public final class EyeProtectListener {
    private final String name;

    public EyeProtectListener(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
