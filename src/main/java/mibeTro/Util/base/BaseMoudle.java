package mibeTro.Util.base;

import java.io.Serializable;

/**
 * Base of every request form. ParamsBuilder sends the public fields a subclass declares.
 */
public class BaseMoudle implements Serializable {

}
