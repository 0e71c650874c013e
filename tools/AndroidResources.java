/*
 * Build step run before compiling: unpacks the AAR dependencies (their classes onto the class
 * path, old support-library ones through Jetifier first), patches their resources where aapt v1
 * cannot read them, then runs aapt to make R for the app and every library package and the
 * resources apk that Robolectric loads.
 * Arguments: project folder, framework-res.apk, the AAR files joined by the path separator.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AndroidResources {

    /**
     * Matched against the raw bytes of every entry in an AAR's classes.jar, so it finds these
     * package paths wherever they appear as strings in the class files; other support packages do
     * not match.
     */
    private static final Pattern SUPPORT = Pattern.compile("android/support/(annotation|v7|design)/");
    /**
     * Only the first package attribute found in a manifest is used.
     */
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");
    /**
     * Matches a whole attr start tag whose name attribute begins with android:, so only those tags
     * are rewritten below.
     */
    private static final Pattern ANDROID_ATTR = Pattern.compile("<attr\\b[^>]*name=\"android:[^>]*>");

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]);
        Path target = base.resolve("target");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path apk = target.resolve("resources.ap_");
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        // The app's own manifest, assets and res come first; each library res folder is appended
        // as another -S, and --auto-add-overlay lets those later folders add resources the app
        // does not define. -m puts R.java under package folders inside gen.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", args[1], "-J", gen.toString(), "-F", apk.toString(),
                "-A", base.resolve("src/main/assets").toString(), "-S", base.resolve("src/main/res").toString()));
        List<String> packages = new ArrayList<>();
        for (String path : args[2].split(File.pathSeparator)) {
            File aar = new File(path);
            // Each AAR unpacks to its own folder named without the extension, e.g. core-1.0.0.aar
            // goes to target/aar/core-1.0.0.
            Path dir = target.resolve("aar").resolve(aar.getName().replace(".aar", ""));
            unzip(aar, dir);
            // The jetified AAR is unpacked over the same folder, overwriting the original classes,
            // resources and manifest before they are used below.
            if (referencesSupport(dir.resolve("classes.jar").toFile())) {
                File jetified = target.resolve("aar").resolve("jetified-" + aar.getName()).toFile();
                Processor.Companion.createProcessor(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, "latestReleased", null)
                        .transform(Set.of(new FileMapping(aar, jetified)), true);
                unzip(jetified, dir);
            }
            // AARs whose path contains androidx/test (with the platform separator) go to
            // test-classes, so they reach only the test class path.
            Path classes = target.resolve(path.contains("androidx" + File.separator + "test") ? "test-classes" : "classes");
            List<Path> jars = new ArrayList<>(List.of(dir.resolve("classes.jar")));
            if (Files.isDirectory(dir.resolve("libs"))) {
                try (Stream<Path> libs = Files.list(dir.resolve("libs"))) {
                    libs.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
                }
            }
            // A missing classes.jar is skipped; jars unpacked later overwrite same-named class
            // files from earlier ones.
            for (Path jar : jars) {
                if (Files.exists(jar)) {
                    unzip(jar.toFile(), classes);
                }
            }
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) {
                patchResources(res);
                command.add("-S");
                command.add(res.toString());
            }
            // Reading the manifest fails if the AAR has none; a manifest without a package
            // attribute adds nothing, and a repeated package is added once.
            Matcher m = PACKAGE.matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
            if (m.find() && !packages.contains(m.group(1))) {
                packages.add(m.group(1));
            }
        }
        command.add("--extra-packages");
        // aapt writes an R class for each of these packages as well; with no AARs, an empty value
        // is passed.
        command.add(String.join(":", packages));
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        // The config is written only after aapt succeeds, so a failed run leaves no properties
        // pointing at a stale apk.
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + apk
                + "\nandroid_custom_package=com.zentaro.yxtools\n");
    }

    /**
     * Returns false when there is no classes.jar and stops at the first matching entry. ISO-8859-1
     * maps each byte to one char, so binary class data decodes without loss and the package paths
     * stay findable.
     */
    private static boolean referencesSupport(File jar) throws IOException {
        if (!jar.exists()) {
            return false;
        }
        try (ZipFile zip = new ZipFile(jar)) {
            for (ZipEntry entry : zip.stream().toList()) {
                try (InputStream in = zip.getInputStream(entry)) {
                    if (SUPPORT.matcher(new String(in.readAllBytes(), StandardCharsets.ISO_8859_1)).find()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static void unzip(File file, Path dir) throws IOException {
        try (ZipFile zip = new ZipFile(file)) {
            for (ZipEntry entry : zip.stream().toList()) {
                Path out = dir.resolve(entry.getName()).normalize();
                // Directories are created on demand, META-INF entries are dropped, and any entry
                // whose normalized path leaves the target folder is skipped.
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/") || !out.startsWith(dir)) {
                    continue;
                }
                Files.createDirectories(out.getParent());
                try (InputStream in = zip.getInputStream(entry)) {
                    // Existing files are replaced, which is what lets later unzips overwrite
                    // earlier ones.
                    Files.write(out, in.readAllBytes());
                }
            }
        }
    }

    /** The forms of newer AAR resources that aapt v1 rejects, rewritten in the unpacked copy. */
    private static void patchResources(Path res) throws IOException {
        List<Path> files;
        try (Stream<Path> walk = Files.walk(res)) {
            files = walk.filter(p -> p.toString().endsWith(".xml")).toList();
        }
        for (Path file : files) {
            String xml = Files.readString(file);
            // Turns <id name="x"/> into <item type="id" name="x"/>, and a percent dimen such as
            // <dimen name="a">50%</dimen> into <item type="dimen" name="a">50%</item>.
            String patched = xml.replaceAll("<id (name=\"[^\"]*\")\\s*/>", "<item type=\"id\" $1/>")
                    .replaceAll("<dimen (name=\"[^\"]*\")>([0-9.]+%)</dimen>", "<item type=\"dimen\" $1>$2</item>");
            Matcher m = ANDROID_ATTR.matcher(patched);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                // Drops the format attribute from android: attr tags, e.g. <attr
                // name="android:textColor" format="color"/> becomes <attr
                // name="android:textColor"/>. quoteReplacement keeps any $ or backslash in the tag
                // literal.
                m.appendReplacement(sb, Matcher.quoteReplacement(m.group().replaceAll("\\s*format=\"[^\"]*\"", "")));
            }
            m.appendTail(sb);
            patched = sb.toString();
            if (file.getParent().getFileName().toString().startsWith("layout")) {
                // In layout folders, @id/ references become @+id/, so an id used there is also
                // declared there.
                patched = patched.replace("\"@id/", "\"@+id/");
            }
            // Files are rewritten only when a change was made.
            if (!patched.equals(xml)) {
                Files.writeString(file, patched);
            }
        }
    }
}
