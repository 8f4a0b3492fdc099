/*
 * Declares an empty class with no fields or methods.
 */
package com.cylezo.ztlt.model.util.thirdparty.push;

public class MaPushImgTextMsg {

}
