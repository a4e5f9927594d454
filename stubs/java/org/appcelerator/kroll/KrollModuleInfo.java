// Stand-in for the Titanium Mobile runtime: what a native module says of itself.
package org.appcelerator.kroll;

public class KrollModuleInfo
{
	private final String name, id, guid, version, description, author, license, copyright;

	public KrollModuleInfo(String name, String id, String guid, String version, String description,
		String author, String license, String copyright)
	{
		this.name = name; this.id = id; this.guid = guid; this.version = version;
		this.description = description; this.author = author; this.license = license; this.copyright = copyright;
	}

	public String getName() { return name; }
	public String getId() { return id; }
}
