"""Writes each library's R class with the ids that aapt gave its resources in the app.

Arguments: the app's R.txt from aapt, the output folder, then the unpacked AAR folders.
"""
import os, re, sys

final = {}
for line in open(sys.argv[1]):
    kind, typ, name, value = line.rstrip("\n").split(" ", 3)
    final[(typ, name)] = (kind, value)

packages = {}
for folder in sys.argv[3:]:
    symbols = os.path.join(folder, "R.txt")
    if not os.path.exists(symbols):
        continue
    package = re.search(r'package="([^"]+)"', open(os.path.join(folder, "AndroidManifest.xml")).read()).group(1)
    keys = packages.setdefault(package, set())
    for line in open(symbols):
        if line.strip():
            keys.add(tuple(line.split(" ", 3)[1:3]))

for package, keys in packages.items():
    types = {}
    for typ, name in sorted(keys):
        if (typ, name) in final:
            types.setdefault(typ, []).append((name,) + final[(typ, name)])
    out = os.path.join(sys.argv[2], *package.split("."))
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, "R.java"), "w") as java:
        java.write("package %s;\n\npublic final class R {\n" % package)
        for typ, fields in sorted(types.items()):
            java.write("  public static final class %s {\n" % typ)
            for name, kind, value in fields:
                if kind == "int[]":
                    java.write("    public static final int[] %s = %s;\n" % (name, value))
                else:
                    java.write("    public static final int %s = %s;\n" % (name, value))
            java.write("  }\n")
        java.write("}\n")
