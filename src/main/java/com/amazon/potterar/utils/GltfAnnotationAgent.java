package com.amazon.potterar.utils;

import android.util.Log;

import com.amazon.potterar.file.AssetLoaderException;
import com.amazon.potterar.file.FileCompressor;
import com.amazon.potterar.file.FileExtractor;
import com.amazon.potterar.file.GltfExtensionParser;
import com.amazon.potterar.model.AmznNodeKeypoints;
import com.amazon.potterar.model.AmznSceneProxyNodes;
import com.amazon.potterar.model.KeypointsItem;
import com.amazon.potterar.model.NodeItem;
import com.amazon.potterar.model.SceneItem;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jme3.math.Matrix3f;
import com.jme3.math.Matrix4f;
import com.jme3.math.Quaternion;
import com.jme3.math.Vector3f;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.annotation.Nonnull;

// A class to store the GLTF model annotation keypoints and negative proxy nodes for each shoe,
// and to compute the TRS matrix for each shoe from them.
public class GltfAnnotationAgent {

    // A boolean to indicate the presence of GLTF extension.
    public boolean leftShoeHasGltfExtension = false;
    public boolean rightShoeHasGltfExtension = false;
    // Shoe asset path.
    public String leftShoeAssetPath = null;
    public String rightShoeAssetPath = null;
    // Uncompressed folder path.
    public String leftShoeUncompressedFolderPath = null;
    public String rightShoeUncompressedFolderPath = null;
    // GLTF model file.
    public File leftShoeGltfFile = null;
    public File rightShoeGltfFile = null;

    public AmznNodeKeypoints leftKeyPoints = null;
    public AmznNodeKeypoints rightKeyPoints = null;
    public AmznSceneProxyNodes leftProxyNodes = null;
    public AmznSceneProxyNodes rightProxyNodes = null;

    // Initially, the negative proxy nodes are hidden from the model, therefore the first section of this file
    // extracts the keypoints and negative proxy node indices from the model, then reveals the hidden proxy
    // nodes by adding them as children to children-less nodes with extensions via modifying the compressed
    // file *in-place*.

    public void preProcessShoes(String leftPath, String rightPath) throws AssetLoaderException {
        leftShoeAssetPath = leftPath;
        rightShoeAssetPath = rightPath;
        Set<String> assetTypes = new HashSet<>();
        // The first extraction takes only the GLTF entry. Binary and image files are extracted
        // later, and only for annotated shoes.
        assetTypes.add(FileExtractor.AssetType.GLTF.name().toLowerCase(Locale.ROOT));
        leftShoeUncompressedFolderPath = FileExtractor.uncompressAssetTarFile(leftShoeAssetPath, assetTypes);
        rightShoeUncompressedFolderPath = FileExtractor.uncompressAssetTarFile(rightShoeAssetPath, assetTypes);
        // The left shoe is parsed and rewritten before the right one. An exception on the left
        // side stops before the right shoe is parsed.
        evaluateAndProcessGltfExtension();
    }

    /**
     * This only clears fields; extracted folders and rewritten archives on disk are not touched.
     */
    public void unloadShoeAssets() {
        leftShoeHasGltfExtension = false;
        rightShoeHasGltfExtension = false;
        leftShoeAssetPath = null;
        rightShoeAssetPath = null;
        leftShoeUncompressedFolderPath = null;
        rightShoeUncompressedFolderPath = null;
        leftShoeGltfFile = null;
        rightShoeGltfFile = null;
        leftKeyPoints = null;
        rightKeyPoints = null;
        leftProxyNodes = null;
        rightProxyNodes = null;
    }

    private void evaluateAndProcessGltfExtension() throws AssetLoaderException {
        // Parse GLTF file path from the extracted shoe asset folder.
        leftShoeGltfFile = GltfExtensionParser.parseGltfExtension(leftShoeUncompressedFolderPath);
        // Get key points.
        if (leftShoeGltfFile != null) {
            getKeypointAndNegativeProxyFromFilePath(leftShoeGltfFile.getAbsolutePath(), true);
        }
        // Only a file that yields both keypoints and proxy nodes counts as annotated. When no GLTF
        // file is found, fields left from an earlier load still decide this flag unless
        // unloadShoeAssets ran.
        leftShoeHasGltfExtension = leftKeyPoints != null && leftProxyNodes != null;
        // We know that annotated keypoints correspond to an annotate asset and, consequently, that negative proxy nodes
        // should exist.
        if (leftShoeHasGltfExtension) {
            modifyGltfAnnotationAndRevealNegativeProxy(true);
        }

        rightShoeGltfFile = GltfExtensionParser.parseGltfExtension(rightShoeUncompressedFolderPath);
        if (rightShoeGltfFile != null) {
            getKeypointAndNegativeProxyFromFilePath(rightShoeGltfFile.getAbsolutePath(), false);
        }
        rightShoeHasGltfExtension = rightKeyPoints != null && rightProxyNodes != null;
        if (rightShoeHasGltfExtension) {
            modifyGltfAnnotationAndRevealNegativeProxy(false);
        }
    }

    /**
     * Reads the GLTF JSON and stores its keypoints and proxy nodes in the left or right fields.
     */
    public void getKeypointAndNegativeProxyFromFilePath(@Nonnull String gltfFileNamePath, boolean isLeftShoe)
            throws AssetLoaderException {
        AmznNodeKeypoints nodeKeyPoints = null;
        AmznSceneProxyNodes proxyNodes = null;
        Gson gson = new Gson();
        // Parsing the json file.
        try (Reader reader = new InputStreamReader(new FileInputStream(gltfFileNamePath), StandardCharsets.UTF_8)) {
            JsonElement jsonElement = JsonParser.parseReader(reader);
            // Parse the key points.
            JsonArray nodes = jsonElement.getAsJsonObject().get("nodes").getAsJsonArray();
            // Iterate through node array and take the keypoints from the nodes that have extensions.
            for (int i = 0; i < nodes.size(); i++) {
                NodeItem nodeItem = gson.fromJson(nodes.get(i), NodeItem.class);
                if (nodeItem.getExtensions() != null) {
                    nodeKeyPoints = nodeItem.getExtensions().getAMZNNodeKeypoints();
                }
            }
            // Parse the negative proxy node indices.
            JsonArray scenes = jsonElement.getAsJsonObject().get("scenes").getAsJsonArray();
            // The same rule applies to scenes: the last scene with extensions sets the proxy
            // nodes.
            for (int i = 0; i < scenes.size(); i++) {
                SceneItem sceneItem = gson.fromJson(scenes.get(i), SceneItem.class);
                if (sceneItem.getExtensions() != null) {
                    proxyNodes = sceneItem.getExtensions().getAMZNSceneProxyNodes();
                }
            }
            // Fields are assigned only after both arrays were read without error. On failure they
            // keep their previous values.
            if (isLeftShoe) {
                leftKeyPoints = nodeKeyPoints;
                leftProxyNodes = proxyNodes;
            } else {
                rightKeyPoints = nodeKeyPoints;
                rightProxyNodes = proxyNodes;
            }
        } catch (Exception e) {
            throw new AssetLoaderException("GltfAnnotationAgent", "failed to get key points extension", e);
        }
    }

    private void modifyGltfAnnotationAndRevealNegativeProxy(boolean isLeftShoe) throws AssetLoaderException {
        String compressedFilePath = isLeftShoe ? leftShoeAssetPath : rightShoeAssetPath;
        String unCompressedFileFolderPath = isLeftShoe ? leftShoeUncompressedFolderPath : rightShoeUncompressedFolderPath;
        File gltfFile = isLeftShoe ? leftShoeGltfFile : rightShoeGltfFile;
        // Asset types of the GLTF format to extract; other asset types in the archive are not extracted.
        Set<String> assetTypes = new HashSet<>();
        assetTypes.add(FileExtractor.AssetType.BIN.name().toLowerCase(Locale.ROOT));
        assetTypes.add(FileExtractor.AssetType.PNG.name().toLowerCase(Locale.ROOT));
        assetTypes.add(FileExtractor.AssetType.JPG.name().toLowerCase(Locale.ROOT));
        assetTypes.add(FileExtractor.AssetType.JSON.name().toLowerCase(Locale.ROOT));
        // Uncompress asset folder again to get ready for modification and compression.
        String uncompressedFolderPath = FileExtractor.uncompressAssetTarFile(compressedFilePath, assetTypes);
        // Processing continues only when the second extraction lands in the same folder as the
        // first, since gltfFile points into that folder. Otherwise the archive is left as it was.
        if (uncompressedFolderPath.equals(unCompressedFileFolderPath)) {
            // If the path stays the same, then we can start revealing the hidden proxy nodes, compress the folder
            // back to the tar archive, and clean up unzipped folder.
            revealHiddenNegativeProxyNodesInGltfFile(gltfFile, isLeftShoe);
            FileCompressor.compressFilesToTapeArchive(compressedFilePath, new File(uncompressedFolderPath));
            GltfExtensionParser.deleteTempFiles(new File(uncompressedFolderPath));
        }
    }

    private void revealHiddenNegativeProxyNodesInGltfFile(File gltfFile, boolean isLeftShoe) throws AssetLoaderException {
        JsonObject gltfObject = GltfExtensionParser.readGltfJson(gltfFile);
        // A file that cannot be read is logged and skipped. The caller still repacks and deletes
        // the folder.
        if (gltfObject == null) {
            Log.e("GltfAnnotationAgent", "Failed to read gltf File.");
            return;
        }
        // Fetch the negative proxy node indices, then add them as children to the children-less nodes.
        List<Integer> proxyNodeIndices = loadNegativeProxyNodeIndices(gltfFile, isLeftShoe);
        // One array instance is attached to every matching node, so they all share the same
        // children list.
        JsonArray children = new JsonArray();
        for (Integer nodeIndex : proxyNodeIndices) {
            children.add(nodeIndex);
        }
        // Add the "children" array to the children-less nodes that have extensions.
        JsonArray nodes = gltfObject.getAsJsonArray("nodes");
        for (JsonElement node : nodes) {
            JsonObject nodeObject = (JsonObject) node;
            // Nodes that already have children are left as they are. Every extension node without
            // children gets all proxy indices.
            if (nodeObject.get("extensions") != null && !nodeObject.has("children")) {
                nodeObject.add("children", children);
            }
        }
        // Save the modified GLTF JSON object back to the file.
        GltfExtensionParser.writeGltfJson(gltfFile.getAbsolutePath(), gltfObject);
    }

    private List<Integer> loadNegativeProxyNodeIndices(File gltfFile, boolean isLeftShoe) {
        AmznSceneProxyNodes amznSceneProxyNodes = isLeftShoe ? leftProxyNodes : rightProxyNodes;
        // This is non-null here, because the caller runs only when proxy nodes were found for this
        // side.
        return amznSceneProxyNodes.getProxyNodes();
    }

    // In order to calculate the TRS (Translation, Rotation, Scale) matrix of each shoe model relative to the shoe model asset,
    // we need to calculate the transform from keypoint set A to keypoint set B for each shoe. This process can be broken
    // into calculating the difference in translation, the difference in scale, and the difference in rotation.

    // The TRS is returned as a transposed 4 x 4 matrix flattened into 16 floats.
    // Note that the TRS should be applied in the order of Scale, Rotation, then Translation. This is the order
    // of SRT from right to left.
    public float[] computeTRSFromGltfAnnotation(boolean isLeft) {
        // Initialize GLTF Keypoints to some arbitrary values.
        Vector3f gltfInsoleRearNodePosition = new Vector3f(0, 0, -1);
        // These defaults stay when the side has no keypoints or the count check fails. They equal
        // the template defaults, which are always overwritten.
        Vector3f gltfInsoleInnerNodePosition = new Vector3f(-1, 0, 0);
        Vector3f gltfInsoleOuterNodePosition = new Vector3f(1, 0, 0);

        AmznNodeKeypoints gltfKeyPoints = isLeft ? leftKeyPoints : rightKeyPoints;
        if (gltfKeyPoints != null) {
            // Parse the annotation data from the gltf asset (the keypoints array).
            getAnnotatedKeyPointPosition(gltfKeyPoints, gltfInsoleRearNodePosition, gltfInsoleInnerNodePosition,
                    gltfInsoleOuterNodePosition);
        }

        // Initialize template keypoints arrays to matching values of the GLTF Keypoints array.
        Vector3f templateInsoleRearNodePosition = new Vector3f(0, 0, -1);
        Vector3f templateInsoleInnerNodePosition = new Vector3f(-1, 0, 0);
        Vector3f templateInsoleOuterNodePosition = new Vector3f(1, 0, 0);

        // Load data for the template key points and put them in the arrays.
        getTemplateKeyPointPosition(isLeft, templateInsoleRearNodePosition, templateInsoleInnerNodePosition,
                templateInsoleOuterNodePosition);

        // Calculate scale difference in the two sets of key points.
        float scaleDifference = computeScaleFromGltfAnnotation(gltfInsoleRearNodePosition, gltfInsoleInnerNodePosition,
                gltfInsoleOuterNodePosition, templateInsoleRearNodePosition, templateInsoleInnerNodePosition,
                templateInsoleOuterNodePosition);

        // Calculate the rotation between key point sets.
        Matrix3f rotationMatrix = computeRotationFromGltfAnnotation(
                gltfInsoleOuterNodePosition.mult(scaleDifference),
                gltfInsoleInnerNodePosition.mult(scaleDifference),
                gltfInsoleRearNodePosition.mult(scaleDifference),
                templateInsoleOuterNodePosition, templateInsoleInnerNodePosition, templateInsoleRearNodePosition);
        Quaternion rotationDifference = new Quaternion().fromRotationMatrix(rotationMatrix);

        // Calculate translation difference between key point sets.
        Vector3f translationDifference = computeTranslationFromGltfAnnotation(
                gltfInsoleRearNodePosition, gltfInsoleInnerNodePosition, gltfInsoleOuterNodePosition,
                templateInsoleRearNodePosition, templateInsoleOuterNodePosition,
                rotationMatrix, scaleDifference);

        // Calculate the TRS for the shoe as a single 4 x 4 matrix.
        Matrix4f translation = new Matrix4f();
        Matrix4f rotation = new Matrix4f();
        Matrix4f scale = new Matrix4f();
        scale.setScale(scaleDifference, scaleDifference, scaleDifference);
        rotationDifference.toRotationMatrix(rotation);
        translation.setTranslation(translationDifference);
        // This is T * R * S applied to column vectors, so a point is scaled first, then rotated,
        // then translated. The translation was computed for an already scaled and rotated rear
        // point, so the factors must stay in this order.
        Matrix4f trs = translation.mult(rotation.mult(scale));
        // After transposing, reading rows m00..m33 in order yields the columns of T * R * S one
        // after another. That is the column-major layout of the untransposed matrix.
        trs.transposeLocal();
        return new float[] {
                trs.m00, trs.m01, trs.m02, trs.m03,
                trs.m10, trs.m11, trs.m12, trs.m13,
                trs.m20, trs.m21, trs.m22, trs.m23,
                trs.m30, trs.m31, trs.m32, trs.m33
        };
    }


    // The translation difference between our two model key point sets is the difference in translation between the
    // rear node positions after the rotation and scale is applied to the first key point set. To do this, we first
    // apply the scale and rotation difference to the first rear node key point position. Then, we simply calculate
    // the translation difference between that transformed point and the corresponding rear node of the template.
    // Finally, 0.04 is subtracted from the Y translation.
    public Vector3f computeTranslationFromGltfAnnotation(Vector3f gltfInsoleRearNodePosition,
                                                                Vector3f gltfInsoleInnerNodePosition,
                                                                Vector3f gltfInsoleOuterNodePosition,
                                                                Vector3f templateInsoleRearNodePosition,
                                                                Vector3f templateInsoleOuterNodePosition,
                                                                Matrix3f rotationMatrix, float scaleDifference) {
        // This maps the scaled, rotated GLTF rear point exactly onto the template rear point. With
        // identity rotation, scale 2, GLTF rear (0, 0, -1) and the left template rear: -(0, 0, -2)
        // + (-0.0079, 0.0163, -0.1201) = (-0.0079, 0.0163, 1.8799).
        Vector3f translationDifference = rotationMatrix.mult(gltfInsoleRearNodePosition
                .mult(scaleDifference)).negate().add(templateInsoleRearNodePosition);

        // This is subtracted after the rear alignment, so the rear keypoint ends up 0.04 below the
        // template rear in Y. In the example above, Y becomes -0.0237.
        float yTranslationCalibration = 0.04f;
        return new Vector3f(translationDifference.x, translationDifference.y - yTranslationCalibration, translationDifference.z);
    }

    // To measure the rotation difference, each key point set is turned into a matrix of axes built from its points
    // (see buildTransformFromKeyPoints). The rotation maps the GLTF axes onto the template axes.
    public Matrix3f computeRotationFromGltfAnnotation(Vector3f gltfInsoleOuterNodePosition,
                                                             Vector3f gltfInsoleInnerNodePosition,
                                                             Vector3f gltfInsoleRearNodePosition,
                                                             Vector3f templateInsoleOuterNodePosition,
                                                             Vector3f templateInsoleInnerNodePosition,
                                                             Vector3f templateInsoleRearNodePosition) {
        // Build the axes matrix for every set of shoe model key points.
        Matrix3f gltfInsoleKeyPointMatrix = new Matrix3f();
        // Both sets go through the same point order, so in each the axes are rear minus outer and
        // inner minus outer. Mixing the order between the two calls would swap axes and flip the
        // sign of their cross product.
        buildTransformFromKeyPoints(gltfInsoleRearNodePosition, gltfInsoleInnerNodePosition, gltfInsoleOuterNodePosition,
                gltfInsoleKeyPointMatrix);
        Matrix3f templateInsoleKeyPointMatrix = new Matrix3f();
        buildTransformFromKeyPoints(templateInsoleRearNodePosition, templateInsoleInnerNodePosition,
                templateInsoleOuterNodePosition, templateInsoleKeyPointMatrix);

        // Use the templateInsoleMatrix and gltfInsoleKeyPointMatrix to find the rotation difference.
        Matrix3f rotationDifferenceTemplateToGltf = templateInsoleKeyPointMatrix.mult(gltfInsoleKeyPointMatrix.invert());
        return rotationDifferenceTemplateToGltf;
    }

    /**
     * Calculates the scale factor needed to align
     * the keypoints directed vector for a GLTF model to the
     * same vector for a template model. The scale corresponds
     * to a multiplication factor of the GLTF vector to bring
     * it to the length of the template vector.
     * <p>
     * The two vector points at a mid point between
     * keypoints provides a better reference for scale
     * as it averages out errors that may exist for
     * individual keypoints.
     *
     * @param gltfInsoleRearNodePosition Keypoint position in GLTF.
     * @param gltfInsoleInnerNodePosition Keypoint position in GLTF.
     * @param gltfInsoleOuterNodePosition Keypoint position in GLTF.
     * @param templateInsoleRearNodePosition Keypoint position in template.
     * @param templateInsoleInnerNodePosition Keypoint position in template.
     * @param templateInsoleOuterNodePosition Keypoint position in template.
     * @return the scale factor, or 1 if either vector has zero length.
     */
    public float computeScaleFromGltfAnnotation(Vector3f gltfInsoleRearNodePosition,
                                                       Vector3f gltfInsoleInnerNodePosition,
                                                       Vector3f gltfInsoleOuterNodePosition,
                                                       Vector3f templateInsoleRearNodePosition,
                                                       Vector3f templateInsoleInnerNodePosition,
                                                       Vector3f templateInsoleOuterNodePosition) {
        // This is the vector from the rear point to the midpoint of inner and outer. With the
        // default GLTF points it is (0, 0, 1), length 1. For the left template it is about
        // (0.0070, -0.0026, 0.1751), length about 0.175, so a shoe without keypoints gets a scale
        // near 0.175.
        Vector3f gltfKeypointVector = new Vector3f()
                .add(gltfInsoleInnerNodePosition)
                .add(gltfInsoleOuterNodePosition)
                .divide(2.0f)
                .subtract(gltfInsoleRearNodePosition);

        Vector3f templateKeypointVector = new Vector3f()
                .add(templateInsoleInnerNodePosition)
                .add(templateInsoleOuterNodePosition)
                .divide(2.0f)
                .subtract(templateInsoleRearNodePosition);

        // If templateKeypointVector is a zero length vector - return 1(self).
        // If gltfKeypointVector is a zero length vector - return 1(self).
        if (!(templateKeypointVector.length() > Float.MIN_VALUE)
                || !(gltfKeypointVector.length() > Float.MIN_VALUE)) {
            return 1;
        }

        float scale = templateKeypointVector.length() / gltfKeypointVector.length();
        return scale;
    }

    // This code is used to extract the keypoints from the .gltf file. In order to make comparison computations easier,
    // we want to ensure that the ordering is consistent so we start with a standard arbitrary ordering and then insert
    // the keypoints into those indexes.
    public void getAnnotatedKeyPointPosition(AmznNodeKeypoints keypoints, Vector3f gltfInsoleRearNodePosition,
                                                    Vector3f gltfInsoleInnerNodePosition,
                                                    Vector3f gltfInsoleOuterNodePosition) {
        // Only an annotation with exactly seven keypoints is read; any other count leaves the
        // caller's default positions in place. Names other than the three below are ignored, a
        // missing one keeps its default, and a repeated name keeps its last position.
        if (keypoints.getKeypoints().size() != 7) {
            return;
        }
        for (KeypointsItem item : keypoints.getKeypoints()) {
            // Save the retrieved data into our arrays.
            float x = item.getPosition().get(0).floatValue();
            float y = item.getPosition().get(1).floatValue();
            float z = item.getPosition().get(2).floatValue();
            switch (item.getName()){
                case "InsoleRear":
                    gltfInsoleRearNodePosition.set(x, y, z);
                    break;
                case "InsoleInner":
                    gltfInsoleInnerNodePosition.set(x, y, z);
                    break;
                case "InsoleOuter":
                    gltfInsoleOuterNodePosition.set(x, y, z);
                    break;
            }
        }
    }

    // Template key point positions (rear, inner, outer) for the left shoe (index 0) and the right shoe (index 1).
    private static final float[][][] TEMPLATE_KEYPOINTS = {
            {
                {-0.007889326f, 0.016280442f, -0.1201074f},
                {-0.04378665f, 0.015750706f, 0.06543123f},
                {0.041942053f, 0.011574434f, 0.044490304f}
            },
            {
                {0.007889326f, 0.016280442f, -0.1201074f},
                {0.04378665f, 0.015750706f, 0.06543123f},
                {-0.041942053f, 0.011574434f, 0.044490304f}
            }
    };

    public void getTemplateKeyPointPosition(boolean isLeft, Vector3f templateInsoleRearNodePosition,
                                                   Vector3f templateInsoleInnerNodePosition,
                                                   Vector3f templateInsoleOuterNodePosition) {
        int side;
        if (isLeft) {
            side = 0;
        } else {
            side = 1;
        }
        // The right-side entries are the left ones with X negated. Indexing is
        // [side][point][coordinate], with point 0 rear, 1 inner and 2 outer.
        templateInsoleRearNodePosition.set(TEMPLATE_KEYPOINTS[side][0][0], TEMPLATE_KEYPOINTS[side][0][1],
                TEMPLATE_KEYPOINTS[side][0][2]);
        templateInsoleInnerNodePosition.set(TEMPLATE_KEYPOINTS[side][1][0], TEMPLATE_KEYPOINTS[side][1][1],
                TEMPLATE_KEYPOINTS[side][1][2]);
        templateInsoleOuterNodePosition.set(TEMPLATE_KEYPOINTS[side][2][0], TEMPLATE_KEYPOINTS[side][2][1],
                TEMPLATE_KEYPOINTS[side][2][2]);
    }

    // Builds a 3x3 matrix from the axes pointA - pointC, pointB - pointC and their cross product.
    public void buildTransformFromKeyPoints(Vector3f pointA, Vector3f pointB, Vector3f pointC,
                                                   Matrix3f keyPointMatrix) {
        // The axes are not normalized, so the cross product's length grows with both. A zero
        // axisC, from collinear points, gives a singular matrix.
        Vector3f axisA = pointA.subtract(pointC);
        Vector3f axisB = pointB.subtract(pointC);
        Vector3f axisC = axisA.cross(axisB);
        keyPointMatrix.fromAxes(axisA, axisB, axisC);
    }
}
