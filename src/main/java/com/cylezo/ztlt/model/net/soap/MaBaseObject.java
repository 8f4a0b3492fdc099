/*
 * Base type for SOAP-mapped entities, carrying only a namespace string.
 */
package com.cylezo.ztlt.model.net.soap;

public class MaBaseObject

{

	private String NameSpace;

	public String getNameSpace()

	{

		return NameSpace;

	}

	public void setNameSpace(String nameSpace)

	{

		NameSpace = nameSpace;

	}

}
