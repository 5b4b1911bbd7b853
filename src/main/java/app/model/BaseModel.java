/*
 * Abstract empty base type whose only effect is making subclasses Java-serializable.
 */
package app.model;

import java.io.Serializable;

public abstract class BaseModel implements Serializable {
}
