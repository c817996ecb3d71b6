/*
 * FileProvider subclass that adds only a no-argument constructor.
 */
package sg.garvano.beemobile.utils;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
        public GenericFileProvider(){
            super();
        }
    }
