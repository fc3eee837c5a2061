// Part of the ARouter (com.alibaba:arouter-api) stand-in; the real library reads a route table that its
// annotation processor generates and finds it by scanning dex files. Here the @Route classes are found by
// scanning class files: the application's code source and the class path (directories and jars,
// including jars named by a jar manifest's Class-Path, as a surefire booter jar does).
package com.alibaba.android.arouter.core;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

public final class RouteScanner {
    private static final byte[] MARKER =
            ("L" + Route.class.getName().replace('.', '/') + ";").getBytes(StandardCharsets.UTF_8);

    private RouteScanner() { }

    /** Loads (without initialising) every class annotated @Route found from the given anchor class. */
    public static List<Class<?>> findRouteClasses(Class<?> anchor, ClassLoader loader) {
        Set<File> roots = new LinkedHashSet<>();
        File own = codeSourceOf(anchor);
        if (own != null) roots.add(own);
        String cp = System.getProperty("java.class.path", "");
        for (String entry : cp.split(File.pathSeparator)) {
            if (!entry.isEmpty()) roots.add(new File(entry).getAbsoluteFile());
        }
        // Expand jar manifests' Class-Path entries first, then scan all roots in parallel.
        List<File> all = new ArrayList<>();
        Set<File> seen = new LinkedHashSet<>();
        Deque<File> queue = new ArrayDeque<>(roots);
        while (!queue.isEmpty()) {
            File root = queue.poll();
            if (!seen.add(root) || !root.exists()) continue;
            all.add(root);
            if (root.isFile() && root.getName().endsWith(".jar")) queue.addAll(manifestClassPath(root));
        }
        Set<String> names = Collections.synchronizedSet(new LinkedHashSet<>());
        all.parallelStream().forEach(root -> {
            try {
                if (root.isDirectory()) scanDirectory(root, root, names);
                else if (root.getName().endsWith(".jar")) scanJar(root, names);
            } catch (IOException | RuntimeException ignored) {
                // unreadable entry: skip it
            }
        });
        List<String> sorted = new ArrayList<>(names);
        Collections.sort(sorted); // same order on every run
        List<Class<?>> classes = new ArrayList<>();
        for (String name : sorted) {
            try {
                Class<?> c = Class.forName(name, false, loader);
                if (c.isAnnotationPresent(Route.class)) classes.add(c);
            } catch (Throwable ignored) {
                // classes that fail to load are skipped
            }
        }
        return classes;
    }

    private static File codeSourceOf(Class<?> c) {
        try {
            ProtectionDomain pd = c.getProtectionDomain();
            CodeSource cs = pd == null ? null : pd.getCodeSource();
            URL url = cs == null ? null : cs.getLocation();
            return url == null ? null : new File(url.toURI()).getAbsoluteFile();
        } catch (Exception e) {
            return null;
        }
    }

    private static void scanDirectory(File root, File dir, Set<String> out) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                scanDirectory(root, f, out);
            } else if (f.getName().endsWith(".class") && contains(Files.readAllBytes(f.toPath()))) {
                String rel = root.toURI().relativize(f.toURI()).getPath();
                out.add(toClassName(rel));
            }
        }
    }

    /** The class-path entries a jar's manifest names (a surefire booter jar lists the test class path). */
    private static List<File> manifestClassPath(File jar) {
        List<File> more = new ArrayList<>();
        try (JarFile jf = new JarFile(jar)) {
            Manifest mf = jf.getManifest();
            String classPath = mf == null ? null : mf.getMainAttributes().getValue(Attributes.Name.CLASS_PATH);
            if (classPath == null) return more;
            for (String item : classPath.trim().split("\\s+")) {
                if (item.isEmpty()) continue;
                try {
                    URI uri = item.contains(":") ? new URI(item) : jar.getParentFile().toURI().resolve(item);
                    more.add(new File(uri).getAbsoluteFile());
                } catch (Exception ignored) {
                    // not a file URL
                }
            }
        } catch (IOException ignored) {
            // not a readable jar
        }
        return more;
    }

    private static void scanJar(File jar, Set<String> out) throws IOException {
        try (JarFile jf = new JarFile(jar)) {
            for (Enumeration<? extends ZipEntry> e = jf.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                String name = entry.getName();
                if (entry.isDirectory() || !name.endsWith(".class") || isPlatform(name)) continue;
                try (InputStream in = jf.getInputStream(entry)) {
                    if (contains(in.readAllBytes())) out.add(toClassName(name));
                }
            }
        }
    }

    /** Platform and language packages, which hold no app routes. */
    private static boolean isPlatform(String name) {
        for (String p : SKIPPED) if (name.startsWith(p)) return true;
        return false;
    }

    private static final String[] SKIPPED = {"META-INF/", "java/", "javax/", "jdk/", "sun/", "android/", "dalvik/",
            "libcore/", "com/android/", "org/robolectric/", "kotlin/", "kotlinx/"};

    private static String toClassName(String path) {
        return path.substring(0, path.length() - ".class".length()).replace('/', '.');
    }

    private static boolean contains(byte[] data) {
        byte first = MARKER[0];
        outer:
        for (int i = 0, last = data.length - MARKER.length; i <= last; i++) {
            if (data[i] != first) continue;
            for (int j = 1; j < MARKER.length; j++) if (data[i + j] != MARKER[j]) continue outer;
            return true;
        }
        return false;
    }
}
