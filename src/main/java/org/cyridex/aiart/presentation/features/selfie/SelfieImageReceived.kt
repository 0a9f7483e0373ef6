/*
 * Passes the image's two crops and its gender, with the action id
 * R.id.action_selfieFragment_to_selfieResultFragment, on to generateSelfie.
 */
package org.cyridex.aiart.presentation.features.selfie

import org.cyridex.aiart.models.SelfieImage

/** The crop result on the selfie screen starts the selfie from that screen. */
fun SelfieViewModel.onReceiveSelfieImage(image: SelfieImage) {
    generateSelfie(image.cropImage, image.cropImageForVideo, image.gender, R.id.action_selfieFragment_to_selfieResultFragment)
}
