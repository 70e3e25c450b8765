/*
 * Lets callers get the TesService from any state that holds one.
 */
package se.dravavia.tesapp.tesrest.tes.connection.connectionstate;

import se.dravavia.tesapp.tesrest.tes.TesService;

public interface HasService {
    TesService getTesService();
}
