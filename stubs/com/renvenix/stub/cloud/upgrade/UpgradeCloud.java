package com.renvenix.stub.cloud.upgrade;

import com.google.gson.Gson;
import com.renvenix.stub.cloud.CloudServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * STAND-IN for the maker's upgrade cloud (upgrade lists, version look-ups, package downloads,
 * subscription licence, licence maker, download log). It lists the packages found in a folder
 * laid out as <folder>/<softPackageID>/<version>/... (a folder named like "DOWNLOAD..." or
 * "..._APP" is a public package, any other a vehicle soft) and serves each one as the app installs
 * it: a vehicle soft as a zip of its version folder under "DIAGNOSTIC/VEHICLES/<softPackageID>/
 * <version>/" (unpacked into the serial number's folder, where its own LICENSE.DAT must stand), an
 * app as the .apk file of its version folder, firmware and system packages as a zip of the version
 * folder's content. A document is a zip of the version's DOCUMENT folder content. versionDetailId
 * is "<softPackageID>@<version>". The divisions (sub-packs) of a vehicle soft stand in
 * <folder>/DIVISION/<softPackageID>/<softSubPackKey>/<version>/...; each is listed at its newest
 * version (spfId "<softPackageID>/<softSubPackKey>@<version>") and served as a zip of its version
 * folder under "<softPackageID>/" (unpacked into the vehicle soft's folder). The subscription
 * licence and the licence maker always refuse (no LICENSE.DAT is ever signed or written here);
 * download logs are kept in state() under "upgrade.downloadLogs". The daily notice's version
 * detail ids are the versions newer than the installed ones it is sent (Top10Item list), and its
 * page lists them.
 */
public final class UpgradeCloud {
    private static final String SERVER_DATE = "2024-01-01";
    private static final Gson GSON = new Gson();
    private static final String DIVISIONS = "DIVISION";

    private UpgradeCloud() {
    }

    /** Registers the upgrade services on the cloud server, serving the packages of packagesDir. */
    public static void register(CloudServer server, final File packagesDir) {
        final CloudServer.Endpoint publicSofts = new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                return list(packagesDir, request, true);
            }
        };
        final CloudServer.Endpoint diagSofts = new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                return list(packagesDir, request, false);
            }
        };
        CloudServer.Endpoint download = new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) throws IOException {
                File dir = versionDir(packagesDir, request.param("versionDetailId"));
                if (dir == null) {
                    return new CloudServer.Reply(404, "text/plain", "no such package".getBytes("UTF-8"));
                }
                return CloudServer.Reply.bytes(packageFile(dir));
            }
        };
        CloudServer.Endpoint refuse = new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) throws IOException {
                return new CloudServer.Reply(403, "text/plain", "licence refused".getBytes("UTF-8"));
            }
        };
        server.register("queryLatestPublicSofts", publicSofts)
                .register("queryLatestDiagSofts", diagSofts)
                .register("queryPublicSofts", new CloudServer.Endpoint() {
                    @Override
                    public CloudServer.Reply handle(CloudServer.Request request) {
                        List<Map<String, Object>> details = new ArrayList<Map<String, Object>>();
                        for (Map<String, Object> item : items(packagesDir, request.param("lanId"), true)) {
                            Map<String, Object> d = new LinkedHashMap<String, Object>(item);
                            d.put("softName", item.get("softPackageID"));
                            d.put("softNameDesc", item.get("softName"));
                            d.put("versionNo", String.valueOf(item.get("versionNo")).substring(1));
                            d.put("fileSize", String.valueOf(item.get("fileSize")));
                            details.add(d);
                        }
                        Map<String, Object> answer = status(0);
                        answer.put("publicSoftList", details);
                        return CloudServer.Reply.json(GSON.toJson(answer));
                    }
                })
                .register("getLatestSoftList", new CloudServer.Endpoint() {
                    @Override
                    public CloudServer.Reply handle(CloudServer.Request request) {
                        List<Map<String, Object>> softs = new ArrayList<Map<String, Object>>();
                        for (Map<String, Object> item : items(packagesDir, request.param("lanId"), false)) {
                            Map<String, Object> s = new LinkedHashMap<String, Object>();
                            s.put("softId", item.get("softId"));
                            s.put("softName", item.get("softPackageID"));
                            s.put("softNameDesc", item.get("softName"));
                            s.put("latestVersion", String.valueOf(item.get("versionNo")).substring(1));
                            s.put("versionDetailId", item.get("versionDetailId"));
                            s.put("publishTime", SERVER_DATE);
                            s.put("endTime", item.get("freeUseEndTime"));
                            softs.add(s);
                        }
                        Map<String, Object> answer = status(0);
                        answer.put("availableSoftVersions", softs);
                        return CloudServer.Reply.json(GSON.toJson(answer));
                    }
                })
                .register("queryDiagSubPacks", new CloudServer.Endpoint() {
                    @Override
                    public CloudServer.Reply handle(CloudServer.Request request) {
                        Map<String, Object> answer = code(0);
                        answer.put("diagSoftSubPackList", subPacks(new File(packagesDir, DIVISIONS)));
                        return CloudServer.Reply.json(GSON.toJson(answer));
                    }
                })
                .register("queryLatestSoftVersion", new CloudServer.Endpoint() {
                    @Override
                    public CloudServer.Reply handle(CloudServer.Request request) {
                        Map<String, Object> answer = code(0);
                        for (Map<String, Object> item : items(packagesDir, "", true)) {
                            if (item.get("softPackageID").equals(request.param("softPackageId"))) {
                                Map<String, Object> detail = new LinkedHashMap<String, Object>(item);
                                detail.put("pubVersionDetailId", item.get("versionDetailId"));
                                detail.put("versionNo", String.valueOf(item.get("versionNo")).substring(1));
                                answer.put("publicSoftLatestVersionDetail", detail);
                            }
                        }
                        return CloudServer.Reply.json(GSON.toJson(answer));
                    }
                })
                .register("queryAvailableVersions", new CloudServer.Endpoint() {
                    @Override
                    public CloudServer.Reply handle(CloudServer.Request request) {
                        Map<String, Object> answer = code(0);
                        answer.put("x431PadSoftList", versions(packagesDir, request.param("softId"), request.param("lanId")));
                        return CloudServer.Reply.json(GSON.toJson(answer));
                    }
                })
                .register("getSoftMaxVersion", new CloudServer.Endpoint() {
                    @Override
                    public CloudServer.Reply handle(CloudServer.Request request) {
                        Map<String, Object> answer = code(0);
                        List<Map<String, Object>> all = versions(packagesDir, request.param("softPackageId"), request.param("lanId"));
                        if (!all.isEmpty()) {
                            answer.put("softMaxVersionByName", all.get(all.size() - 1));
                        }
                        return CloudServer.Reply.json(GSON.toJson(answer));
                    }
                })
                .register("querySyncUpdateInfo", new CloudServer.Endpoint() {
                    @Override
                    public CloudServer.Reply handle(CloudServer.Request request) throws IOException {
                        Map<String, Object> answer = code(0);
                        List<Map<String, Object>> notes = new ArrayList<Map<String, Object>>();
                        Map<String, Object> note = new LinkedHashMap<String, Object>();
                        File dir = versionDir(packagesDir, request.param("softPackageId") + "@" + request.param("versionNo"));
                        File text = dir == null ? null : new File(dir, "RELEASE_NOTE.txt");
                        note.put("content", text != null && text.isFile() ? new String(read(text), "UTF-8")
                                : request.param("softPackageId") + " " + request.param("versionNo"));
                        notes.add(note);
                        answer.put("cntSynUpdateInfoDTO", notes);
                        return CloudServer.Reply.json(GSON.toJson(answer));
                    }
                })
                .register("queryDocId", new CloudServer.Endpoint() {
                    @Override
                    public CloudServer.Reply handle(CloudServer.Request request) {
                        Map<String, Object> answer = code(0);
                        File dir = versionDir(packagesDir, request.param("versionDetailId"));
                        File docs = dir == null ? null : new File(dir, "DOCUMENT");
                        int docId = 0;
                        if (docs != null && docs.isDirectory()) {
                            List<File> ids = docIds(request.state);
                            synchronized (ids) {
                                if (!ids.contains(docs)) {
                                    ids.add(docs);
                                }
                                docId = ids.indexOf(docs) + 1;
                            }
                        }
                        answer.put("docId", docId);
                        return CloudServer.Reply.json(GSON.toJson(answer));
                    }
                })
                .register("documentDownload", new CloudServer.Endpoint() {
                    @Override
                    public CloudServer.Reply handle(CloudServer.Request request) throws IOException {
                        int docId = Integer.parseInt(request.param("docId"));
                        List<File> ids = docIds(request.state);
                        if (docId < 1 || docId > ids.size()) {
                            return new CloudServer.Reply(404, "text/plain", "no such document".getBytes("UTF-8"));
                        }
                        return CloudServer.Reply.bytes(zip(ids.get(docId - 1), ""));
                    }
                })
                .register("queryAccessCode", new CloudServer.Endpoint() {
                    @Override
                    public CloudServer.Reply handle(CloudServer.Request request) {
                        Map<String, Object> answer = code(0);
                        String token = request.param("token");
                        if (token != null && token.length() > 0) {
                            answer.put("cc", token);
                            answer.put("password", Integer.toHexString(token.hashCode()));
                        }
                        return CloudServer.Reply.json(GSON.toJson(answer));
                    }
                })
                .register("loginSubscription", new CloudServer.Endpoint() {
                    @Override
                    public CloudServer.Reply handle(CloudServer.Request request) {
                        Map<String, Object> answer = code(401);
                        answer.put("message", "no subscription licence for " + request.param("serialNo"));
                        return CloudServer.Reply.json(GSON.toJson(answer));
                    }
                })
                .register("uploadDownloadLog", new CloudServer.Endpoint() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public CloudServer.Reply handle(CloudServer.Request request) {
                        List<Map<String, String>> logs = (List<Map<String, String>>) request.state.get("upgrade.downloadLogs");
                        if (logs == null) {
                            logs = new ArrayList<Map<String, String>>();
                            request.state.put("upgrade.downloadLogs", logs);
                        }
                        logs.add(new LinkedHashMap<String, String>(request.params));
                        return CloudServer.Reply.json(GSON.toJson(code(0)));
                    }
                })
                .register("getVersionDetialIds", new CloudServer.Endpoint() {
                    @Override
                    public CloudServer.Reply handle(CloudServer.Request request) {
                        Map<String, Object> answer = code(0);
                        answer.put("data", newerVersions(packagesDir, request.param("versionDetialParam")));
                        return CloudServer.Reply.json(GSON.toJson(answer));
                    }
                })
                .register("upgradeNoticeDialog", new CloudServer.Endpoint() {
                    @Override
                    public CloudServer.Reply handle(CloudServer.Request request) throws IOException {
                        StringBuilder page = new StringBuilder("<html><body><h3>Software upgrades</h3><ul>");
                        String ids = request.param("versionDetialIds");
                        for (String id : ids == null ? new String[0] : ids.split(",")) {
                            if (id.length() > 0) {
                                page.append("<li>").append(id.replace("<", "&lt;")).append("</li>");
                            }
                        }
                        page.append("</ul><button onclick=\"android.updateSofts()\">Update</button>")
                                .append("<button onclick=\"android.close()\">Close</button></body></html>");
                        return new CloudServer.Reply(200, "text/html; charset=UTF-8", page.toString().getBytes("UTF-8"));
                    }
                })
                .register("makeLicense", refuse)
                .register("publicSoftDownload", download)
                .register("publicSoftResumeDownload", download)
                .register("diagSoftDownload", download)
                .register("diagSoftResumeDownload", download)
                .register("diagSubpackDownload", new CloudServer.Endpoint() {
                    @Override
                    public CloudServer.Reply handle(CloudServer.Request request) throws IOException {
                        File dir = versionDir(new File(packagesDir, DIVISIONS), request.param("versionDetailId"));
                        if (dir == null) {
                            return new CloudServer.Reply(404, "text/plain", "no such sub-pack".getBytes("UTF-8"));
                        }
                        return CloudServer.Reply.bytes(zip(dir, dir.getParentFile().getParentFile().getName() + "/"));
                    }
                });
    }

    private static CloudServer.Reply list(File packagesDir, CloudServer.Request request, boolean publicSofts) {
        Map<String, Object> answer = code(0);
        answer.put("x431PadSoftList", items(packagesDir, request.param("lanId"), publicSofts));
        return CloudServer.Reply.json(GSON.toJson(answer));
    }

    /** The newest version of each package of the kind asked for. */
    private static List<Map<String, Object>> items(File packagesDir, String lanId, boolean publicSofts) {
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        File[] packages = packagesDir.listFiles();
        if (packages == null) {
            return items;
        }
        for (File pkg : packages) {
            if (!pkg.isDirectory() || isPublic(pkg.getName()) != publicSofts || pkg.getName().equals(DIVISIONS)) {
                continue;
            }
            List<Map<String, Object>> all = versions(packagesDir, pkg.getName(), lanId);
            if (!all.isEmpty()) {
                items.add(all.get(all.size() - 1));
            }
        }
        return items;
    }

    /** Every version of one package, oldest first (by the text of the folder names). */
    private static List<Map<String, Object>> versions(File packagesDir, String softPackageId, String lanId) {
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        File[] dirs = softPackageId == null ? null : new File(packagesDir, softPackageId).listFiles();
        if (dirs == null) {
            return result;
        }
        java.util.Arrays.sort(dirs);
        for (File dir : dirs) {
            if (!dir.isDirectory()) {
                continue;
            }
            String version = dir.getName().startsWith("V") ? dir.getName() : "V" + dir.getName();
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("softId", softPackageId);
            item.put("softPackageID", softPackageId);
            item.put("softName", softPackageId.replace('_', ' '));
            item.put("versionNo", version);
            item.put("versionDetailId", softPackageId + "@" + dir.getName());
            item.put("lanId", lanId == null ? "" : lanId);
            item.put("fileSize", size(dir));
            item.put("softUpdateTime", SERVER_DATE);
            item.put("freeUseEndTime", "2099-12-31");
            item.put("serverCurrentTime", SERVER_DATE);
            result.add(item);
        }
        return result;
    }

    /** The newest version of each sub-pack of each vehicle soft in divisionsDir (see the class comment). */
    private static List<Map<String, Object>> subPacks(File divisionsDir) {
        List<Map<String, Object>> subPacks = new ArrayList<Map<String, Object>>();
        File[] packages = divisionsDir.listFiles();
        for (File pkg : packages == null ? new File[0] : packages) {
            File[] keys = pkg.listFiles();
            for (File key : keys == null ? new File[0] : keys) {
                List<Map<String, Object>> all = versions(pkg, key.getName(), "");
                if (!all.isEmpty()) {
                    Map<String, Object> latest = all.get(all.size() - 1);
                    Map<String, Object> subPack = new LinkedHashMap<String, Object>();
                    subPack.put("softPackageId", pkg.getName());
                    subPack.put("softSubPackKey", key.getName());
                    subPack.put("spfNameDesc", latest.get("softName"));
                    subPack.put("vNum", String.valueOf(latest.get("versionNo")).substring(1));
                    subPack.put("spfId", pkg.getName() + "/" + latest.get("versionDetailId"));
                    subPack.put("fileSize", latest.get("fileSize"));
                    subPacks.add(subPack);
                }
            }
        }
        return subPacks;
    }

    /** The versionDetailIds of the packages newer than the versions the notice sends (JSON list of Top10Item). */
    @SuppressWarnings("unchecked")
    private static List<String> newerVersions(File packagesDir, String json) {
        List<String> ids = new ArrayList<String>();
        List<Map<String, Object>> sent = json == null ? null : GSON.fromJson(json, List.class);
        if (sent == null) {
            return ids;
        }
        for (Map<String, Object> installed : sent) {
            String pkg = String.valueOf(installed.get("softPackageId"));
            String version = String.valueOf(installed.get("versionNo"));
            List<Map<String, Object>> all = versions(packagesDir, pkg, "");
            if (!all.isEmpty()) {
                Map<String, Object> latest = all.get(all.size() - 1);
                if (String.valueOf(latest.get("versionNo")).substring(1).compareTo(version) > 0) {
                    ids.add(String.valueOf(latest.get("versionDetailId")));
                }
            }
        }
        return ids;
    }

    /** What the download of one version folder gives, by the kind of package (see the class comment). */
    private static byte[] packageFile(File versionDir) throws IOException {
        String pkg = versionDir.getParentFile().getName();
        if (!isPublic(pkg)) {
            return zip(versionDir, "DIAGNOSTIC/VEHICLES/" + pkg + "/" + versionDir.getName() + "/");
        }
        if (!pkg.startsWith("DOWNLOAD") && !pkg.toLowerCase().contains("firmware") && !pkg.startsWith("Smartbox3_")) {
            File[] files = versionDir.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.isFile() && f.getName().toLowerCase().endsWith(".apk")) {
                        return read(f);
                    }
                }
            }
        }
        return zip(versionDir, "");
    }

    private static boolean isPublic(String name) {
        return name.startsWith("DOWNLOAD") || name.startsWith("Smartbox3_") || name.toUpperCase().endsWith("_APP");
    }

    private static File versionDir(File packagesDir, String versionDetailId) {
        if (versionDetailId == null || versionDetailId.indexOf('@') < 0) {
            return null;
        }
        String pkg = versionDetailId.substring(0, versionDetailId.indexOf('@'));
        String version = versionDetailId.substring(versionDetailId.indexOf('@') + 1);
        File dir = new File(new File(packagesDir, pkg), version);
        if (!dir.isDirectory() && version.startsWith("V")) {
            dir = new File(new File(packagesDir, pkg), version.substring(1));
        }
        return dir.isDirectory() && !pkg.contains("..") && !version.contains("..") ? dir : null;
    }

    @SuppressWarnings("unchecked")
    private static List<File> docIds(Map<String, Object> state) {
        synchronized (state) {
            List<File> ids = (List<File>) state.get("upgrade.documents");
            if (ids == null) {
                ids = new ArrayList<File>();
                state.put("upgrade.documents", ids);
            }
            return ids;
        }
    }

    private static Map<String, Object> code(int code) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("code", code);
        answer.put("message", code == 0 ? "success" : "refused");
        return answer;
    }

    private static Map<String, Object> status(int status) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("status", status);
        answer.put("message", status == 0 ? "success" : "refused");
        return answer;
    }

    private static long size(File dir) {
        long total = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                total += f.isDirectory() ? size(f) : f.length();
            }
        }
        return total;
    }

    /** A zip of the folder's content, its entries named prefix + the path inside the folder. */
    private static byte[] zip(File dir, String prefix) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        add(zip, dir, prefix);
        zip.close();
        return bytes.toByteArray();
    }

    private static void add(ZipOutputStream zip, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                add(zip, f, prefix + f.getName() + "/");
            } else {
                zip.putNextEntry(new ZipEntry(prefix + f.getName()));
                zip.write(read(f));
                zip.closeEntry();
            }
        }
    }

    private static byte[] read(File f) throws IOException {
        InputStream in = new FileInputStream(f);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
