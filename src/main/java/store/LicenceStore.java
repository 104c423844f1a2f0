package store;

import java.util.Collection;

import licence.AbstractLicence;

/**
 * Eine Quelle geprüfter Lizenzen; ungültige Lizenzen sind bereits aussortiert.
 */
public interface LicenceStore<T extends AbstractLicence> extends Iterable<T> {

    /**
     * Holds only licences that passed their check. It may be empty when no line is valid.
     */
    Collection<T> getLicences();
}
